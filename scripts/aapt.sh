#!/bin/bash
# Android build steps that Maven has no plugin for, run at generate-sources (argument: target dir).
# 1. Each library AAR copied to target/aar is unpacked; its classes go to target/classes, so
#    both compilers and the tests see them (those in target/aar/test, Robolectric's, to test-classes).
# 2. Debian's aapt compiles the app's and the libraries' resources against the framework's
#    (API 29): R.java for the app and each library package, and target/resources.ap_, the
#    resource package that Robolectric loads, named in test-classes/com/android/tools.
set -euo pipefail
T=$1
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/src"
res=() packages=com.eltabex
for aar in "$T"/aar/*.aar; do
  dir=${aar%.aar}
  if [ ! -d "$dir" ]; then
    unzip -qo "$aar" -d "$dir"
    python3 scripts/fix-aar-values.py "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$T/classes"
    done
  fi
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
done
for aar in "$T"/aar/test/*.aar; do
  unzip -qo -j "$aar" classes.jar -d "${aar%.aar}" && unzip -qo "${aar%.aar}/classes.jar" -d "$T/test-classes"
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
  -I "$FRAMEWORK" -J "$T/src" -F "$T/resources.ap_" --extra-packages "$packages"
# Where Robolectric finds the app (read from the test classpath).
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$(cd "$T" && pwd)/resources.ap_
android_custom_package=com.example.yelomerchantappp
PROPS
