#!/usr/bin/env bash
# Run by Maven in generate-sources (see pom.xml). Maven puts no AAR on a class path, so this unpacks
# the AARs that maven-dependency-plugin copied to target/aars: their classes go to target/classes
# (androidx.test's, which only Robolectric needs, to target/test-classes), and their res/ is compiled
# together with the app's by Debian's aapt into R classes and target/resources.ap_ for Robolectric.
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/aar" "$target/classes" "$target/test-classes" "$target/generated-sources/r"

res_dirs=()
while IFS= read -r aar; do
    rel=${aar#"$target/aars/"}
    dir="$target/aar/${rel%.aar}"
    mkdir -p "$dir"
    unzip -o -q "$aar" -d "$dir"
    classes="$target/classes"
    case "$rel" in androidx/test/*) classes="$target/test-classes" ;; esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -o -q "$jar" -d "$classes"
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_dirs+=(-S "$dir/res")
    fi
done < <(find "$target/aars" -name '*.aar' | sort)

aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -I "$framework" \
    -S src/main/res "${res_dirs[@]}" \
    -J "$target/generated-sources/r" \
    --extra-packages android.support.compat:android.support.coordinatorlayout:android.support.design:android.support.transition:android.support.v7.appcompat:android.support.v7.cardview:android.support.v7.recyclerview:me.relex.circleindicator \
    -F "$target/resources.ap_"
