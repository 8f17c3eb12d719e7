#!/usr/bin/env bash
# Unpacks the AARs that Maven resolved (lists written by maven-dependency-plugin), puts their
# classes on the compile and test class paths, and runs Debian's aapt once to make R for the app
# and for every library package, and the resource apk that Robolectric reads.
set -euo pipefail
out=target
mkdir -p "$out/aar" "$out/classes" "$out/test-classes" "$out/generated-sources/r"
res=() assets=() packages=()
unpack() { # list-file classes-dir
    local list
    list=$(cat "$1")
    IFS=: read -ra aars <<< "$list"
    for aar in "${aars[@]}"; do
        [ -n "$aar" ] || continue
        # name the folder by groupId and artifact: several AARs share one file name
        local rel=${aar#"$REPO"/} ; rel=${rel%/*/*}
        local dir="$out/aar/$(echo "${rel%/*}" | tr / .).${rel##*/}"
        rm -rf "$dir"; mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
        [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$2"
        for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$2"; done
        if [ "$2" = "$out/classes" ]; then
            [ -d "$dir/res" ] && res+=(-S "$dir/res")
            [ -d "$dir/assets" ] && assets+=(-A "$dir/assets")
            if [ -s "$dir/R.txt" ]; then
                packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
            fi
        fi
    done
}
REPO=${1:-$HOME/.m2/repository}
unpack "$out/aars-main.txt" "$out/classes"
unpack "$out/aars-test.txt" "$out/test-classes"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets "${assets[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$out/generated-sources/r" --extra-packages "$extra" -F "$out/resources.ap_"
