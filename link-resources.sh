#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that Maven copied to target/aars,
# puts their classes into target/classes, and links the app's res with every AAR's res through
# Debian's aapt2 into target/resources.ap_, the resources apk that Robolectric loads. The app's ids
# are pinned to the hand-kept R.java; aapt2 writes the libraries' R classes.
set -euo pipefail
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar" "$T/aapt" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/aapt" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"

# Stable ids from R.java: lines "com.drarilia.chuangye:layout/activity_main = 0x7f0b001f"
awk '/static final class/ { type = $5 }
     type != "styleable" && /public static int [A-Za-z0-9_]+ = [0-9]+;/ { gsub(";", "", $6); printf "com.drarilia.chuangye:%s/%s = 0x%08x\n", type, $4, $6 }' \
    src/main/java/com/drarilia/chuangye/R.java > "$T/aapt/stable-ids.txt"

overlays=()
packages=()
for aar in "$T"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$T/aar/$name"
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$T/classes" -x 'META-INF/*'
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        aapt2 compile --dir "$dir/res" -o "$T/aapt/$name.zip"
        overlays+=(-R "$T/aapt/$name.zip")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done

aapt2 compile --dir src/main/res -o "$T/aapt/app.zip"
extra=$(IFS=:; echo "${packages[*]}")
aapt2 link -I "$FRAMEWORK" --manifest src/main/AndroidManifest.xml --auto-add-overlay \
    --stable-ids "$T/aapt/stable-ids.txt" "${overlays[@]}" -R "$T/aapt/app.zip" \
    --java "$T/generated-sources/r" --extra-packages "$extra" -o "$T/resources.ap_"
# The app keeps its own R.java; only the libraries' R classes are compiled from here.
rm -f "$T/generated-sources/r/com/drarilia/chuangye/R.java"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.drarilia.chuangye
PROPS
