#!/usr/bin/env bash
# Build step (pom.xml, generate-sources): unpacks the AARs that Maven copied, puts their classes on
# the class paths (the test AARs' in <aar-dir>/test-classes, which surefire adds, so that its scan
# for tests passes them by), and runs Debian's aapt over the app's and the AARs' resources, making
# R for com.app.et and each AAR's package, and the resource apk that Robolectric loads.
# Args: basedir aar-dir classes-dir test-classes-dir r-dir resource-apk framework-apk
set -euo pipefail
base=$1 aars=$2 classes=$3 testclasses=$4 rdir=$5 apk=$6 framework=$7
mkdir -p "$classes" "$testclasses/com/android/tools" "$rdir" "$aars/test-classes"
res=() pkgs=()
for scope in main test; do
  [ $scope = main ] && out=$classes || out=$aars/test-classes
  for aar in "$aars"/$scope/*.aar; do
    d=${aar%.aar}
    if [ ! -d "$d" ] || [ "$aar" -nt "$d" ]; then
      rm -rf "$d" && mkdir -p "$d" && unzip -qo "$aar" -d "$d"
    fi
    [ -f "$d/classes.jar" ] && unzip -qn "$d/classes.jar" -d "$out"
    if [ $scope = main ] && [ -d "$d/res" ]; then
      res+=(-S "$d/res")
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
  done
done
aapt package -f -m --auto-add-overlay --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
  -A "$base/src/main/assets" -I "$framework" -J "$rdir" -F "$apk"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.app.et\n' \
  "$apk" "$base/src/main/AndroidManifest.xml" > "$testclasses/com/android/tools/test_config.properties"
