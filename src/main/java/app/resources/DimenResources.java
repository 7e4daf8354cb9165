package app.resources;

/**
 * Holds the resource IDs for dimension values as compile-time int constants. Each decimal value
 * equals the hex in the comment above it, following the Android layout 0xPPTTEEEE: package byte
 * 0x7F, type byte 0x07 for this class, then a 16-bit entry index. For example, 2131165188 is
 * 0x7F070004, which is entry 4. Every value here must keep the 0x7F07 prefix and stay unique,
 * since the platform resolves a resource by the whole ID. Because the fields are static final ints
 * with constant initializers, javac copies their values into every class that reads them. If an ID
 * is renumbered, those classes must be recompiled, or they will keep looking up the old number.
 * The fields are not in numeric order, and some entry indices are absent, such as 0x00 to 0x03 and
 * 0x52 to 0x57. Lookups go by value, so the order of the declarations does not matter. A reordered
 * or new field only needs to match the entry that the packaged resource table gives for that name.
 */
public final class DimenResources {

    // aapt resource value: 0x7F070004
    public static final int abc_action_bar_content_inset_material = 2131165188;

    // aapt resource value: 0x7F070005
    public static final int abc_action_bar_content_inset_with_nav = 2131165189;

    // aapt resource value: 0x7F070006
    public static final int abc_action_bar_default_height_material = 2131165190;

    // aapt resource value: 0x7F070007
    public static final int abc_action_bar_default_padding_end_material = 2131165191;

    // aapt resource value: 0x7F070008
    public static final int abc_action_bar_default_padding_start_material = 2131165192;

    // aapt resource value: 0x7F070009
    public static final int abc_action_bar_elevation_material = 2131165193;

    // aapt resource value: 0x7F07000A
    public static final int abc_action_bar_icon_vertical_padding_material = 2131165194;

    // aapt resource value: 0x7F07000B
    public static final int abc_action_bar_overflow_padding_end_material = 2131165195;

    // aapt resource value: 0x7F07000C
    public static final int abc_action_bar_overflow_padding_start_material = 2131165196;

    // aapt resource value: 0x7F07000F
    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131165199;

    // aapt resource value: 0x7F070010
    public static final int abc_action_bar_subtitle_top_margin_material = 2131165200;

    // aapt resource value: 0x7F070011
    public static final int abc_action_button_min_height_material = 2131165201;

    // aapt resource value: 0x7F070012
    public static final int abc_action_button_min_width_material = 2131165202;

    // aapt resource value: 0x7F070013
    public static final int abc_action_button_min_width_overflow_material = 2131165203;

    // aapt resource value: 0x7F070014
    public static final int abc_alert_dialog_button_bar_height = 2131165204;

    // aapt resource value: 0x7F070015
    public static final int abc_alert_dialog_button_dimen = 2131165205;

    // aapt resource value: 0x7F070016
    public static final int abc_button_inset_horizontal_material = 2131165206;

    // aapt resource value: 0x7F070017
    public static final int abc_button_inset_vertical_material = 2131165207;

    // aapt resource value: 0x7F070018
    public static final int abc_button_padding_horizontal_material = 2131165208;

    // aapt resource value: 0x7F070019
    public static final int abc_button_padding_vertical_material = 2131165209;

    // aapt resource value: 0x7F07001C
    public static final int abc_control_corner_material = 2131165212;

    // aapt resource value: 0x7F07001D
    public static final int abc_control_inset_material = 2131165213;

    // aapt resource value: 0x7F07001E
    public static final int abc_control_padding_material = 2131165214;

    // aapt resource value: 0x7F07001F
    public static final int abc_dialog_corner_radius_material = 2131165215;

    // aapt resource value: 0x7F070020
    public static final int abc_dialog_fixed_height_major = 2131165216;

    // aapt resource value: 0x7F070021
    public static final int abc_dialog_fixed_height_minor = 2131165217;

    // aapt resource value: 0x7F070022
    public static final int abc_dialog_fixed_width_major = 2131165218;

    // aapt resource value: 0x7F070023
    public static final int abc_dialog_fixed_width_minor = 2131165219;

    // aapt resource value: 0x7F070024
    public static final int abc_dialog_list_padding_bottom_no_buttons = 2131165220;

    // aapt resource value: 0x7F070025
    public static final int abc_dialog_list_padding_top_no_title = 2131165221;

    // aapt resource value: 0x7F070026
    public static final int abc_dialog_min_width_major = 2131165222;

    // aapt resource value: 0x7F070027
    public static final int abc_dialog_min_width_minor = 2131165223;

    // aapt resource value: 0x7F070028
    public static final int abc_dialog_padding_material = 2131165224;

    // aapt resource value: 0x7F070029
    public static final int abc_dialog_padding_top_material = 2131165225;

    // aapt resource value: 0x7F07002A
    public static final int abc_dialog_title_divider_material = 2131165226;

    // aapt resource value: 0x7F07002B
    public static final int abc_disabled_alpha_material_dark = 2131165227;

    // aapt resource value: 0x7F07002C
    public static final int abc_disabled_alpha_material_light = 2131165228;

    // aapt resource value: 0x7F07002F
    public static final int abc_dropdownitem_text_padding_right = 2131165231;

    // aapt resource value: 0x7F070030
    public static final int abc_edit_text_inset_bottom_material = 2131165232;

    // aapt resource value: 0x7F070031
    public static final int abc_edit_text_inset_horizontal_material = 2131165233;

    // aapt resource value: 0x7F070032
    public static final int abc_edit_text_inset_top_material = 2131165234;

    // aapt resource value: 0x7F070033
    public static final int abc_floating_window_z = 2131165235;

    // aapt resource value: 0x7F070034
    public static final int abc_list_item_height_large_material = 2131165236;

    // aapt resource value: 0x7F070035
    public static final int abc_list_item_height_material = 2131165237;

    // aapt resource value: 0x7F070036
    public static final int abc_list_item_height_small_material = 2131165238;

    // aapt resource value: 0x7F070037
    public static final int abc_list_item_padding_horizontal_material = 2131165239;

    // aapt resource value: 0x7F070038
    public static final int abc_panel_menu_list_width = 2131165240;

    // aapt resource value: 0x7F070039
    public static final int abc_progress_bar_height_material = 2131165241;

    // aapt resource value: 0x7F07003C
    public static final int abc_seekbar_track_background_height_material = 2131165244;

    // aapt resource value: 0x7F07003D
    public static final int abc_seekbar_track_progress_height_material = 2131165245;

    // aapt resource value: 0x7F07003E
    public static final int abc_select_dialog_padding_start_material = 2131165246;

    // aapt resource value: 0x7F07003F
    public static final int abc_switch_padding = 2131165247;

    // aapt resource value: 0x7F070040
    public static final int abc_text_size_body_1_material = 2131165248;

    // aapt resource value: 0x7F070041
    public static final int abc_text_size_body_2_material = 2131165249;

    // aapt resource value: 0x7F070042
    public static final int abc_text_size_button_material = 2131165250;

    // aapt resource value: 0x7F070043
    public static final int abc_text_size_caption_material = 2131165251;

    // aapt resource value: 0x7F070044
    public static final int abc_text_size_display_1_material = 2131165252;

    // aapt resource value: 0x7F070045
    public static final int abc_text_size_display_2_material = 2131165253;

    // aapt resource value: 0x7F070046
    public static final int abc_text_size_display_3_material = 2131165254;

    // aapt resource value: 0x7F070047
    public static final int abc_text_size_display_4_material = 2131165255;

    // aapt resource value: 0x7F070048
    public static final int abc_text_size_headline_material = 2131165256;

    // aapt resource value: 0x7F070049
    public static final int abc_text_size_large_material = 2131165257;

    // aapt resource value: 0x7F07004A
    public static final int abc_text_size_medium_material = 2131165258;

    // aapt resource value: 0x7F07004B
    public static final int abc_text_size_menu_header_material = 2131165259;

    // aapt resource value: 0x7F07004C
    public static final int abc_text_size_menu_material = 2131165260;

    // aapt resource value: 0x7F07004D
    public static final int abc_text_size_small_material = 2131165261;

    // aapt resource value: 0x7F07004E
    public static final int abc_text_size_subhead_material = 2131165262;

    // aapt resource value: 0x7F07004F
    public static final int abc_text_size_subtitle_material_toolbar = 2131165263;

    // aapt resource value: 0x7F070050
    public static final int abc_text_size_title_material = 2131165264;

    // aapt resource value: 0x7F070051
    public static final int abc_text_size_title_material_toolbar = 2131165265;

    // aapt resource value: 0x7F070058
    public static final int compat_button_inset_horizontal_material = 2131165272;

    // aapt resource value: 0x7F070059
    public static final int compat_button_inset_vertical_material = 2131165273;

    // aapt resource value: 0x7F07005A
    public static final int compat_button_padding_horizontal_material = 2131165274;

    // aapt resource value: 0x7F07005B
    public static final int compat_button_padding_vertical_material = 2131165275;

    // aapt resource value: 0x7F07005C
    public static final int compat_control_corner_material = 2131165276;

    // aapt resource value: 0x7F07005D
    public static final int compat_notification_large_icon_max_height = 2131165277;

    // aapt resource value: 0x7F07005E
    public static final int compat_notification_large_icon_max_width = 2131165278;

    // aapt resource value: 0x7F0700AF
    public static final int disabled_alpha_material_dark = 2131165359;

    // aapt resource value: 0x7F0700B0
    public static final int disabled_alpha_material_light = 2131165360;

    // aapt resource value: 0x7F0700B4
    public static final int highlight_alpha_material_colored = 2131165364;

    // aapt resource value: 0x7F0700B5
    public static final int highlight_alpha_material_dark = 2131165365;

    // aapt resource value: 0x7F0700B6
    public static final int highlight_alpha_material_light = 2131165366;

    // aapt resource value: 0x7F0700B7
    public static final int hint_alpha_material_dark = 2131165367;

    // aapt resource value: 0x7F0700B8
    public static final int hint_alpha_material_light = 2131165368;

    // aapt resource value: 0x7F0700B9
    public static final int hint_pressed_alpha_material_dark = 2131165369;

    // aapt resource value: 0x7F0700BA
    public static final int hint_pressed_alpha_material_light = 2131165370;

    // aapt resource value: 0x7F0700FB
    public static final int notification_action_icon_size = 2131165435;

    // aapt resource value: 0x7F0700FC
    public static final int notification_action_text_size = 2131165436;

    // aapt resource value: 0x7F0700FD
    public static final int notification_big_circle_margin = 2131165437;

    // aapt resource value: 0x7F0700FE
    public static final int notification_content_margin_start = 2131165438;

    // aapt resource value: 0x7F0700FF
    public static final int notification_large_icon_height = 2131165439;

    // aapt resource value: 0x7F070100
    public static final int notification_large_icon_width = 2131165440;

    // aapt resource value: 0x7F070101
    public static final int notification_main_column_padding_top = 2131165441;

    // aapt resource value: 0x7F070102
    public static final int notification_media_narrow_margin = 2131165442;

    // aapt resource value: 0x7F070103
    public static final int notification_right_icon_size = 2131165443;

    // aapt resource value: 0x7F070104
    public static final int notification_right_side_padding_top = 2131165444;

    // aapt resource value: 0x7F070105
    public static final int notification_small_icon_background_padding = 2131165445;

    // aapt resource value: 0x7F070106
    public static final int notification_small_icon_size_as_large = 2131165446;

    // aapt resource value: 0x7F070107
    public static final int notification_subtext_size = 2131165447;

    // aapt resource value: 0x7F070108
    public static final int notification_top_pad = 2131165448;

    // aapt resource value: 0x7F070109
    public static final int notification_top_pad_large_text = 2131165449;

    // aapt resource value: 0x7F070113
    public static final int tooltip_corner_radius = 2131165459;

    // aapt resource value: 0x7F070114
    public static final int tooltip_horizontal_padding = 2131165460;

    // aapt resource value: 0x7F070115
    public static final int tooltip_margin = 2131165461;

    // aapt resource value: 0x7F070118
    public static final int tooltip_vertical_padding = 2131165464;

    // aapt resource value: 0x7F07000E
    public static final int abc_action_bar_stacked_tab_max_width = 2131165198;
    /**
     * This field has no hex comment. Its value 2131165197 is 0x7F07000D, entry 13, which sits
     * between abc_action_bar_overflow_padding_start_material at 0x7F07000C and
     * abc_action_bar_stacked_tab_max_width at 0x7F07000E. Check it against the same 0x7F07 prefix
     * and the uniqueness rule as the commented fields.
     */
    public static final int abc_action_bar_stacked_max_height = 2131165197;

    // aapt resource value: 0x7F07003A
    public static final int abc_search_view_preferred_height = 2131165242;

    // aapt resource value: 0x7F07003B
    public static final int abc_search_view_preferred_width = 2131165243;

    // aapt resource value: 0x7F07001A
    public static final int abc_cascading_menus_min_smallest_width = 2131165210;

    // aapt resource value: 0x7F07001B
    public static final int abc_config_prefDialogWidth = 2131165211;

    // aapt resource value: 0x7F07002D
    public static final int abc_dropdownitem_icon_width = 2131165229;

    // aapt resource value: 0x7F07002E
    public static final int abc_dropdownitem_text_padding_left = 2131165230;

    // aapt resource value: 0x7F07011A
    public static final int tooltip_y_offset_touch = 2131165466;

    // aapt resource value: 0x7F070119
    public static final int tooltip_y_offset_non_touch = 2131165465;

    // aapt resource value: 0x7F070116
    public static final int tooltip_precise_anchor_extra_offset = 2131165462;

    // aapt resource value: 0x7F070117
    public static final int tooltip_precise_anchor_threshold = 2131165463;
}
