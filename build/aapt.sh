#!/usr/bin/env bash
# Puts the classes of every unpacked AAR on the class path ($out/classes) and runs Debian's aapt:
# it makes com.fennovo.R, unnamed.R (read by the holders there), one R per library package, and $out/resources.ap_ for Robolectric.
set -euo pipefail
out=${1:-target}
aars=$out/aars-unpacked
rm -rf "$aars"
while IFS= read -r aar; do
  dir="$aars/${aar#$out/aars/}"
  mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
done < <(find $out/aars -name '*.aar')
mkdir -p $out/classes $out/generated-sources/r
pkgs=(unnamed)
resdirs=()
while IFS= read -r dir; do
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d $out/classes
  for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d $out/classes; done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    resdirs+=(-S "$dir/res")
  fi
done < <(find "$aars" -name AndroidManifest.xml -printf '%h\n' | sort)
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --extra-packages "$extra" \
  -M src/main/AndroidManifest.xml -S src/main/res "${resdirs[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $out/generated-sources/r -F $out/resources.ap_
