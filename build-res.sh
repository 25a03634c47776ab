#!/usr/bin/env bash
# Unpacks the AARs copied into $1 and compiles the app's resources with theirs through aapt:
# R for the app and each library package into $2/generated-sources/r, and $2/resources.ap_.
set -euo pipefail
aars=$1 out=$2
res=(-S src/main/res) pkgs=()
for aar in "$aars"/*.aar; do
    dir=${aar%.aar}
    [ -d "$dir" ] || (mkdir -p "$dir" && cd "$dir" && jar xf "$aar")
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
mkdir -p "$out/generated-sources/r"
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" \
    -J "$out/generated-sources/r" -F "$out/resources.ap_"
