#!/usr/bin/env bash
# Unpacks the AARs that Maven copied (target/aar, target/aar-test) onto the class paths, then makes R
# for the app and for each AAR that reads its own R, and the resources apk that Robolectric loads.
set -eu
cd "$(dirname "$0")/../.."
T=target
mkdir -p $T/classes $T/test-classes $T/aar-x $T/aapt $T/generated-sources/aapt
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
res_args=()
packages=()

unpack() { # unpack <aar> <classes dir>; adds the AAR's res and package to the aapt call
  local aar=$1 out=$2 d=$T/aar-x/$(basename "$1" .aar)
  rm -rf "$d"; mkdir -p "$d"
  unzip -qo "$aar" -d "$d"
  local jar
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ ! -f "$jar" ] || unzip -qo "$jar" -d "$out"
  done
  if [ -d "$d/res" ] && [ "$out" = "$T/classes" ]; then
    res_args+=(-S "$d/res")
    local pkg
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
    if [ -n "$pkg" ] && [ -f "$d/classes.jar" ] \
        && unzip -p "$d/classes.jar" | grep -a -c "${pkg//.//}/R\\$" >/dev/null; then
      packages+=("$pkg")
    fi
  fi
}

for aar in $T/aar/*.aar; do [ -f "$aar" ] && unpack "$aar" $T/classes; done
for aar in $T/aar-test/*.aar; do [ -f "$aar" ] && unpack "$aar" $T/test-classes; done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
  -S src/main/res "${res_args[@]}" $([ -d src/main/assets ] && echo -A src/main/assets) \
  ${extra:+--extra-packages "$extra"} \
  -J $T/generated-sources/aapt -F $T/aapt/resources.ap_

mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/aapt/resources.ap_
android_custom_package=com.example.wegoal
PROPS
