#!/usr/bin/env bash
# Unpacks the AARs (classes onto target/classes, res/ for aapt), then runs Debian's aapt over the
# app's resources, the stand-ins' resources and each AAR's res/ to write the R classes (and R2, the
# same table under another name) and the resource package Robolectric loads.
set -e; shopt -s nullglob
cd "$(dirname "$0")/.."
T=target; mkdir -p $T/aar-x $T/classes $T/generated-sources/r
S=(); P=()
for a in $T/aars/*.aar; do
  n=$(basename "$a" .aar); d=$T/aar-x/$n
  if [ ! -d "$d" ] || [ "$a" -nt "$d" ]; then rm -rf "$d"
    mkdir -p "$d"; unzip -qo "$a" -d "$d"
    # Debian's aapt (aapt1) wants <item type="id"> and no format on android: attributes
    [ -d "$d/res" ] && find "$d/res" -name "*.xml" -path "*values*" -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
  fi
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes -x 'META-INF/*'
  [ -d "$d/libs" ] && for j in "$d"/libs/*.jar; do unzip -qo "$j" -d $T/classes -x 'META-INF/*'; done
  [ -d "$d/res" ] && S+=(-S "$d/res")
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] && [ -d "$d/res" -o -f "$d/R.txt" ] && P+=("$pkg")
done
# the app's parts and the stand-in libraries whose R the code imports
P+=(com.sydenex.base com.sydenex.clocking com.sydenex.etc com.sydenex.itdesk com.sydenex.licence com.sydenex.player
    com.sydenex.video com.sydenex.store com.sydenex.schedule com.uc.contact com.lzy.imagepicker com.ajguan.library com.shuyu.gsyvideoplayer com.wang.avi)
# aapt1 does not see an @+id declared in a later layout: declare every AAR layout id up front
mkdir -p $T/aar-ids/values
{ echo '<resources>'; cat $T/aar-x/*/res/layout*/*.xml 2>/dev/null | grep -oE '@\+id/[A-Za-z0-9_]+' | sort -u | sed -E 's#@\+id/(.*)#<item type="id" name="\1"/>#'; echo '</resources>'; } > $T/aar-ids/values/ids.xml
S+=(-S $T/aar-ids)
extra=$(IFS=:; echo "${P[*]}")
rm -rf $T/generated-sources/r; mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -S stubs/res "${S[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  --extra-packages "$extra" -F $T/resources.ap_
# R2: the same table under the name R2, for the packages that import it
for p in com/sydenex/etc com/sydenex/itdesk com/sydenex/schedule com/sydenex/store com/uc/contact com/uc/uwt; do
  sed -e 's/public final class R {/public final class R2 {/' -e 's/private R() {}/private R2() {}/' \
    $T/generated-sources/r/$p/R.java > $T/generated-sources/r/$p/R2.java
done
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.uc.uwt
P
