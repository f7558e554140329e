#!/usr/bin/env bash
# Android build steps Maven has no plugin for: puts the library AARs' classes on the class path, makes R with
# Debian's aapt from the app's and the AARs' res/, writes BuildConfig and Robolectric's test_config.properties.
# Usage: gen-res.sh <target dir> <app type> <server url>
set -euo pipefail
T=$1; APP_TYPE=$2; SERVER=$3
ROOT=$(cd "$(dirname "$0")/.." && pwd)
FW=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f $FW ] || { echo "needs: apt-get install -y aapt android-framework-res" >&2; exit 1; }
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r" "$T/libres"
resargs=(); pkgs=()
for aar in "$T"/aars/*.aar; do
  n=$(basename "$aar" .aar); d="$T/aars/$n"
  if [ ! -d "$d" ]; then mkdir -p "$d"; unzip -q -o "$aar" -d "$d"; fi
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$T/classes" -x 'META-INF/*' 2>/dev/null || true; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    if [ ! -d "$T/libres/$n" ]; then   # aapt v1 rejects <id name="x"/>
      cp -r "$d/res" "$T/libres/$n"
      find "$T/libres/$n" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' {} +
    fi
    resargs+=(-S "$T/libres/$n"); pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
# the launcher: HomeActivity in the customer app, LoginActivity in the staff panel
if [ "$APP_TYPE" = 3 ]; then L=.HomeActivity.HomeActivity; else L=.LoginActivity.LoginActivity; fi
sed "s#@LAUNCHER@#$L#" "$ROOT/src/main/AndroidManifest.xml" > "$T/AndroidManifest.xml"
aapt package -f -m --auto-add-overlay -M "$T/AndroidManifest.xml" -S "$ROOT/src/main/res" "${resargs[@]}" \
  -I $FW -J "$T/generated-sources/r" -F "$T/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
B="$T/generated-sources/r/com/bravelia/jwelly_customer/BuildConfig.java"
cat > "$B.new" <<JAVA
package com.bravelia.jwelly_customer;

/** Build settings (pom.xml properties app.type and server.url). */
public final class BuildConfig {
    public static final String APP_TYPE = "$APP_TYPE";
    public static final String SERVER = "$SERVER";
}
JAVA
cmp -s "$B.new" "$B" && rm "$B.new" || mv "$B.new" "$B"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.bravelia.jwelly_customer\n' \
  "$T/resources.ap_" "$T/AndroidManifest.xml" > "$T/test-classes/com/android/tools/test_config.properties"
