#!/usr/bin/env bash
# Build step run by Maven (exec-maven-plugin, generate-sources): puts the classes of every AAR on
# the class path, makes R with Debian's aapt from the app's and the AARs' resources, packs them
# with the assets into target/resources.ap_, and tells Robolectric where that apk is.
set -euo pipefail
cd "$(dirname "$0")/.."
base=$PWD
target=$base/target
framework=/usr/share/android-framework-res/framework-res.apk

unpack() { # $1: folder of AARs, $2: folder their classes go to
    for aar in "$1"/*.aar; do
        [ -e "$aar" ] || continue
        name=$(basename "$aar" .aar)
        dir=$target/aar/unpacked/$name
        if [ ! -d "$dir" ]; then
            mkdir -p "$dir"
            unzip -q -o "$aar" -d "$dir"
        fi
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            if [ -e "$jar" ]; then unzip -q -o "$jar" -d "$2"; fi
        done
    done
}

mkdir -p "$target/classes" "$target/test-classes"
unpack "$target/aar/main" "$target/classes"
# Test-scope AARs (androidx.test and the like) that the main code does not use.
mkdir -p "$target/aar/test-only"
for aar in "$target"/aar/test/*.aar; do
    [ -e "$target/aar/main/$(basename "$aar")" ] || cp "$aar" "$target/aar/test-only/"
done
unpack "$target/aar/test-only" "$target/test-classes"

# aapt v1 reads AAPT2-era library resources only after three fixes, made on copies.
res_args=(-S "$base/src/main/res")
packages=()
rm -rf "$target/aar/res"; mkdir -p "$target/aar/res"
for aar in "$target"/aar/main/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$target/aar/unpacked/$name
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && packages+=("$pkg")
    [ -d "$dir/res" ] || continue
    copy=$target/aar/res/$name
    cp -r "$dir/res" "$copy"
    find "$copy" -path '*/values*' -name '*.xml' -exec perl -0pi -e '
        s/<id name="([^"]*)"\s*\/>/<item type="id" name="$1"\/>/g;
        s/<id name="([^"]*)"\s*>\s*<\/id>/<item type="id" name="$1"\/>/g;
        s/(<declare-styleable.*?<\/declare-styleable>)/my $s = $1; $s =~ s{(<attr name="android:[^"]*")\s+format="[^"]*"}{$1}g;
            $s =~ s{<attr\s+format="[^"]*"\s+(name="android:[^"]*")}{<attr $1}g; $s/gse;
    ' {} +
    find "$copy" -name '*.xml' ! -path '*/values*' -exec sed -i 's/"@id\//"@+id\//g' {} +
    res_args+=(-S "$copy")
done

mkdir -p "$target/generated-sources/r"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" \
    -I "$framework" \
    "${res_args[@]}" \
    -A "$base/src/main/assets" \
    -J "$target/generated-sources/r" \
    --extra-packages "$extra" \
    -F "$target/resources.ap_"

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.prilania.vtbword
EOF
