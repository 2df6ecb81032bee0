#!/usr/bin/env bash
# Unpacks the AAR libraries onto a class path and, for the main ones, makes R with Debian's aapt.
# Usage: aars.sh main|test TARGET_DIR CLASSES_DIR AAR...
set -euo pipefail
mode=$1 target=$2 classes=$3
shift 3
base=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$target/aars" "$classes"
res=() packages=()
for aar in "$@"; do
    dir="$target/aars/$(basename "$aar" .aar)"
    [ -d "$dir" ] || unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qn "$jar" -d "$classes" -x 'META-INF/*'
    done
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    package=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)
    # The R classes of these two packages are committed in src/main/java.
    case "$package" in
        androidx.lifecycle.process|androidx.lifecycle.viewmodel.savedstate) ;;
        *) [ -d "$dir/res" ] && packages+=("$package") ;;
    esac
done
[ "$mode" = main ] || exit 0
mkdir -p "$target/generated-sources/r"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$target/generated-sources/r" \
    --extra-packages "$extra" -A "$base/src/main/assets" -F "$target/resources.ap_"
