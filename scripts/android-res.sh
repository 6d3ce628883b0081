#!/usr/bin/env bash
# Run by Maven in generate-sources: puts the AARs' classes on the class path and has aapt make R
# and the resource package (target/languages.ap_) from src/main/res and the AARs' res/.
set -euo pipefail
framework_res=$1
target=target
exploded=$target/aar-exploded
rm -rf "$exploded" "$target/generated-sources/r"
mkdir -p "$exploded" "$target/classes" "$target/test-classes" "$target/generated-sources/r"

unpack_classes() { # aar folder, class folder
    for jar in "$1"/classes.jar "$1"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -x 'META-INF/MANIFEST.MF' -d "$2"
    done
    return 0
}

res_args=(-S src/main/res)
packages=
for aar in "$target"/aar/main/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$exploded/$name
    unzip -qo "$aar" -d "$dir"
    unpack_classes "$dir" "$target/classes"
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        # aapt v1 reads neither <id name=…> nor a format on an android: attribute.
        find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
            -e 's#<id name=#<item type="id" name=#g' \
            -e 's#(<attr) format="[^"]*" (name="android:[^"]*")#\1 \2#g' \
            -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' {} +
        res_args+=(-S "$dir/res")
        package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
        packages=${packages:+$packages:}$package
    fi
done

for aar in "$target"/aar/test/*.aar; do
    name=$(basename "$aar" .aar)
    [ -f "$target/aar/main/$name.aar" ] && continue
    unzip -qo "$aar" -d "$exploded/test-$name"
    unpack_classes "$exploded/test-$name" "$target/test-classes"
done

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res_args[@]}" \
    -A src/main/assets -I "$framework_res" -J "$target/generated-sources/r" \
    -F "$target/languages.ap_" --extra-packages "$packages"
