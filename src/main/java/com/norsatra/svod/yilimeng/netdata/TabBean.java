/*
 * Holds a response whose data part carries a count, a version string and a list of menu entries,
 * and carries that whole tree across Android Parcels. TabBean writes its DataBean as one
 * Parcelable. DataBean writes num and then the menu list. Each MenuBean writes seven strings that
 * its Parcel constructor reads back in the same order. Each level exposes a static CREATOR that
 * the Parcel runtime calls to rebuild the object, so every writeToParcel and its matching Parcel
 * constructor must keep the same field order.
 */
package com.norsatra.svod.yilimeng.netdata;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import com.norsatra.svod.yilimeng.net.BaseResponse;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.ArrayList;
import java.util.List;

public final class TabBean extends BaseResponse implements Parcelable {
    /**
     * Parcelable needs a public static field named CREATOR; the null goes to the marker
     * constructor, which only delegates to the private one.
     */
    public static final CREATOR CREATOR = new CREATOR(null);

    public static final class DataBean implements Parcelable {
        public static final CREATOR CREATOR = new CREATOR(null);

        private String num = "";
        private String version = "";
        private List<MenuBean> menu = new ArrayList<>();

        public DataBean() {}

        /**
         * Reads in the order writeToParcel wrote: num first, then the typed list. readTypedList
         * fills the menu list that was created when this object was built, using MenuBean.CREATOR
         * for each element.
         */
        public DataBean(Parcel parcel) {
            num = parcel.readString();
            parcel.readTypedList(menu, MenuBean.CREATOR);
        }

        @Override
        public String toString() {
            return "DataBean(num=" + num + ", menu=" + menu + ')';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            // num must come before menu, because the Parcel constructor reads them in that order.
            parcel.writeString(num);
            parcel.writeTypedList(menu);
        }

        /**
         * One menu entry. The SerializedName annotations bind the JSON keys link_name, icon_sel
         * and selected_color to the camel-case fields.
         */
        public final static class MenuBean implements Parcelable {
            public static final CREATOR CREATOR = new CREATOR(null);
            private String name = "";
            @SerializedName("link_name")
            private String linkName = "";
            private String link = "";
            private String icon = "";
            @SerializedName("icon_sel")
            private String iconSel = "";
            private String color = "";
            @SerializedName("selected_color")
            private String selectedColor = "";

            public MenuBean() {}

            /**
             * Sends the link through setLink, so a parcelled link gets the same leading-slash
             * trimming as one set directly. The other six strings go straight into fields, in
             * writeToParcel order.
             */
            public MenuBean(Parcel parcel) {
                name = parcel.readString();
                linkName = parcel.readString();
                setLink(parcel.readString());
                icon = parcel.readString();
                iconSel = parcel.readString();
                color = parcel.readString();
                selectedColor = parcel.readString();
            }

            public String getColor() {
                return color;
            }

            public String getIcon() {
                return icon;
            }

            public String getIconSel() {
                return iconSel;
            }

            public String getLink() {
                return link;
            }

            public String getLinkName() {
                return linkName;
            }

            public String getName() {
                return name;
            }

            /**
             * Returns the fixed "#ff0036" string when the stored value is null or empty, so
             * callers never get an empty colour. For example, selected_color "" from a response
             * still yields "#ff0036".
             */
            public String getSelectedColor() {
                if (selectedColor == null || selectedColor.length() == 0) {
                    return "#ff0036";
                }
                return selectedColor;
            }

            public void setColor(String color) {
                this.color = color;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public void setIconSel(String iconSel) {
                this.iconSel = iconSel;
            }

            /**
             * Strips one leading slash only: "/home" becomes "home", while "//home" becomes
             * "/home". A null link is stored as null.
             */
            public void setLink(String link) {
                if (link != null && link.startsWith("/")) {
                    link = link.substring(1);
                }
                this.link = link;
            }

            public void setLinkName(String linkName) {
                this.linkName = linkName;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setSelectedColor(String selectedColor) {
                this.selectedColor = selectedColor;
            }

            @Override
            public String toString() {
                // Prints the selected colour through its getter, so the fallback shows when the
                // field is empty.
                return "name=" + name + ", linkName=" + linkName + ", link=" + link
                        + ", icon=" + icon + ", iconSel=" + iconSel + ", color=" + color
                        + ", selectColor=" + getSelectedColor();
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel parcel, int i) {
                parcel.writeString(name);
                parcel.writeString(linkName);
                // Writes the already trimmed link. The Parcel constructor passes it through
                // setLink again, so a link that still starts with "/" (from input like "//a")
                // loses one more slash on the way back.
                parcel.writeString(link);
                parcel.writeString(icon);
                parcel.writeString(iconSel);
                parcel.writeString(color);
                // Writes the getter's result rather than the field, so an empty or null
                // selectedColor travels as "#ff0036" and the rebuilt copy holds that value.
                parcel.writeString(getSelectedColor());
            }

            public final static class CREATOR implements Parcelable.Creator<MenuBean> {
                private CREATOR() {}

                /**
                 * Lets the outer static field build a CREATOR with a marker argument; the marker
                 * is ignored.
                 */
                public CREATOR(DefaultConstructorMarker marker) {
                    this();
                }

                @Override
                public TabBean.DataBean.MenuBean createFromParcel(Parcel parcel) {
                    return new TabBean.DataBean.MenuBean(parcel);
                }

                @Override
                public TabBean.DataBean.MenuBean[] newArray(int i) {
                    return new TabBean.DataBean.MenuBean[i];
                }
            }
        }

        public final static class CREATOR implements Parcelable.Creator<DataBean> {
            private CREATOR() {}

            public CREATOR(DefaultConstructorMarker marker) {
                this();
            }

            @Override
            public TabBean.DataBean createFromParcel(Parcel parcel) {
                return new TabBean.DataBean(parcel);
            }

            @Override
            public TabBean.DataBean[] newArray(int i) {
                return new TabBean.DataBean[i];
            }
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getVersion(){
            return version;
        }
        public void setVersion(final String version) {
            this.version = version;
        }

        public List<MenuBean> getMenu() {
            return menu;
        }

        /**
         * Stores the given list by reference. Changes the caller makes to it later show through
         * getMenu.
         */
        public void setMenu(List<MenuBean> menu) {
            this.menu = menu;
        }
    }

    private DataBean data = new DataBean();

    public TabBean() {}

    public TabBean(final Parcel parcel) {
        // Reads the nested DataBean with the class loader that loaded TabBean, which resolves the
        // nested class. A null from the Parcel is swapped for a new empty DataBean, so getData is
        // not null after unparcelling.
        DataBean dataBean = parcel.readParcelable(TabBean.class.getClassLoader());
        data = dataBean == null ? new DataBean() : dataBean;
    }

    public final DataBean getData() {
        return data;
    }

    /**
     * Unlike the Parcel path, this accepts null and does not replace it.
     */
    public final void setData(final DataBean dataBean) {
        data = dataBean;
    }

    @Override
    public String toString() {
        return "TabBean(data:" + data + ')';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // writeParcelable records the class name before the object, which lets readParcelable in
        // the constructor find DataBean.CREATOR. The flags are passed on to the nested write.
        parcel.writeParcelable(data, i);
    }

    public final static class CREATOR implements Parcelable.Creator<TabBean> {
        private CREATOR() {}

        public CREATOR(DefaultConstructorMarker marker) {
            this();
        }

        @Override
        public TabBean createFromParcel(final Parcel parcel) {
            return new TabBean(parcel);
        }

        @Override
        public TabBean[] newArray(final int i) {
            return new TabBean[i];
        }
    }
}
