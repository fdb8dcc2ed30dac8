#!/usr/bin/env bash
# Unpacks the .aar libraries (classes into the class output, res for aapt) and compiles all
# Android resources with Debian's aapt into the R classes and the resource package Robolectric reads.
set -euo pipefail
out=$1 framework=$2
cd "$(dirname "$0")/.."
rm -rf "$out/aar" "$out/generated-sources/r"
mkdir -p "$out/aar" "$out/classes" "$out/generated-sources/r"
res=() pkgs=()
for aar in "$out"/aars/*.aar; do
    dir="$out/aar/$(basename "$aar" .aar)"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qqo "$jar" -d "$out/classes" -x 'META-INF/*'
    done
    if [ -d "$dir/res" ]; then
        # aapt v1 rejects <id name="x"/>
        find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i 's/<id name="\([^"]*\)"\/>/<item type="id" name="\1"\/>/g' {} +
        res+=(-S "$dir/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -S stubs/res "${res[@]}" \
    -A src/main/assets -I "$framework" --extra-packages "$extra" -J "$out/generated-sources/r" -F "$out/resources.ap_"
