#!/bin/bash
# Build step (generate-sources): puts each AAR's classes into target/classes and links the app's
# resources with those of the AARs through Debian's aapt into R.java and target/resources.ap_.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/aar $T/generated-sources/r $T/test-classes/com/android/tools
res=(-S src/main/res)
pkgs=()
classes() { unzip -q -o "$1" -x "META-INF/*" -d $T/classes >/dev/null || [ $? = 11 ]; }  # 11: no META-INF
for a in $T/aars/*.aar; do
  n=$(basename "$a" .aar)
  d=$T/aar/$n
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -q -o "$a" -d "$d"
    [ -f "$d/classes.jar" ] && classes "$d/classes.jar"
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && classes "$j"; done
  fi
  # AndroidX resources clash with appcompat-v7's attributes: their classes only.
  case "$n" in androidx.*) continue ;; esac
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  -F $T/resources.ap_ ${extra:+--extra-packages "$extra"}
# The fonts MakeBottomView loads: copies of a font the machine has, under the names it asks for
# (aapt refuses non-ASCII asset names, so they go into the package with jar, which marks names as
# UTF-8 as Robolectric's asset reader needs).
fonts=$(mktemp -d)
mkdir -p "$fonts/assets/typeface"
for f in 9JULIUST.TTF 58pic_523839c0dc2cc.TTF 58pic_523839c09c359.ttf "DIDOT BOLD的副本.TTF" "Viriginia Sky.ttf" \
    wd02.TTF "华康海报体W12(P).ttf" "叶根友特色简体升级版.ttf" "新蒂下午茶基本版.ttf"; do
  cp /usr/share/fonts/truetype/dejavu/DejaVuSans.ttf "$fonts/assets/typeface/$f"
done
(cd "$fonts" && jar -u -0 -M -f "$OLDPWD/$T/resources.ap_" assets)
rm -rf "$fonts"
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.obrobex.meitu
P
