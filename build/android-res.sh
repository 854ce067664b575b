#!/usr/bin/env bash
# Unpacks the AAR dependencies (classes onto target/classes, res for aapt) and builds the app's
# resource table with aapt v1, the way Android's build would.
set -euo pipefail
T=target
mkdir -p $T/aar $T/classes $T/gen
res_args=() pkgs=()
for f in $T/aars/*.aar; do
  n=$(basename "$f" .aar); d=$T/aar/$n
  if [ ! -d "$d" ]; then
    unzip -qo "$f" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes
    # core declares android:lStar (API 31), which the API 29 framework-res lacks; aapt v1 takes
    # no <id> tag.
    for v in "$d"/res/values*/values*.xml; do
      [ -f "$v" ] && sed -i -e 's/<attr name="android:lStar"\/>/<attr name="android_lStar" format="float"\/>/' \
        -e 's/"android:lStar"/"android_lStar"/g' -e 's/<id name=/<item type="id" name=/g' "$v"
    done
  fi
  case "$n" in support-*) continue;; esac
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
# API 29's framework-res has no specialUse service type (API 34): aapt gets the manifest without it.
sed 's/ *android:foregroundServiceType="specialUse"//' src/main/AndroidManifest.xml > $T/AndroidManifest.xml
aapt package -f -m -J $T/gen -M $T/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -A src/main/assets --auto-add-overlay --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -I /usr/share/android-framework-res/framework-res.apk -F $T/resources.ap_
rm -rf $T/gen/com/briveto
