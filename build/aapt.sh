#!/usr/bin/env bash
# Unpacks each AAR Maven resolved (classes into target/classes, resources into target/aars) and
# runs aapt once for R of the app and of every library package, and for the resource package
# that Robolectric reads. Arguments: the target folder and the resource package to write.
set -euo pipefail
target=$1
out=$2
base=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/aars" "$target/classes" "$target/generated-sources/aapt"

res_args=()
packages=()
IFS=: read -r -a aars < "$target/aars.txt" || true
for aar in "${aars[@]}"; do
    [ -n "$aar" ] || continue
    name=$(basename "$aar" .aar)
    dir=$target/aars/$name
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
        [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$target/classes"
        for jar in "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d "$target/classes"
        done
        # aapt v1 rejects the short <id name="x"/> form in values.
        find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E 's|<id name="([^"]*)"\s*/>|<item type="id" name="\1"/>|g' {} + 2>/dev/null || true
    fi
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$package" ] && packages+=("$package")
done

# Debian's framework-res is API 29; androidx.core needs android:lStar, declared in a side package.
side=$target/side
if [ ! -f "$side/side.apk" ]; then
    mkdir -p "$side/res/values"
    printf '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n' > "$side/AndroidManifest.xml"
    cat > "$side/res/values/lstar.xml" <<'XML'
<resources>
    <attr name="lStar" format="float"/>
    <public type="attr" name="lStar" id="0x01010647"/>
</resources>
XML
    aapt package -f -x -M "$side/AndroidManifest.xml" -S "$side/res" -F "$side/side.apk"
fi

assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" \
    "${res_args[@]}" "${assets[@]}" -I "$framework" -I "$side/side.apk" \
    -J "$target/generated-sources/aapt" --extra-packages "$extra" -F "$out" 2>&1 \
    | { grep -v -e 'is beyond type entryCount' -e 'entry count inconsistent' || true; }
[ "${PIPESTATUS[0]}" -eq 0 ]
