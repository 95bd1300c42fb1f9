#!/usr/bin/env bash
# Unpacks the aars that maven-dependency-plugin copied to target/aars (their classes into
# target/classes, where javac and surefire see them) and runs Debian's aapt once over the app's and
# every aar's resources: R for the app and each aar's package, and the resource apk Robolectric
# reads. Robolectric's own aars (target/test-aars) only add classes, to target/test-aar-classes
# (on surefire's classpath).
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
mkdir -p "$target/classes" "$target/generated-sources/r" "$target/aar"
res=(-S src/main/res)
packages=()
for aar in "$target"/aars/*.aar; do
    dir="$target/aar/$(basename "$aar" .aar)"
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
    fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$target/classes"
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
for aar in "$target"/test-aars/*.aar; do
    unzip -qo "$aar" classes.jar -d "$target/test-aar"
    unzip -qo "$target/test-aar/classes.jar" -d "$target/test-aar-classes"
done
# The jars' own manifests and service files do not belong to the app.
rm -rf "$target/classes/META-INF" "$target/test-aar-classes/META-INF"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    "${res[@]}" \
    -J "$target/generated-sources/r" \
    -F "$target/resources.ap_" \
    --extra-packages "$extra"
