#!/usr/bin/env bash
# Compiles the app's resources plus every AAR's resources with Debian's aapt (v1):
#   - R.java for the app package and for each library package (--extra-packages),
#     into target/generated-sources/aapt
#   - a binary resource apk (resources.arsc + compiled XML + binary AndroidManifest.xml),
#     target/resources.ap_ with the app's assets, which Robolectric reads (android_resource_apk).
# Usage: aapt.sh BASEDIR TARGETDIR   (after aars.sh has unpacked the AARs into TARGETDIR/aars)
# Needs: apt-get install aapt android-framework-res
set -euo pipefail
BASE=${1:-.}
TARGET=${2:-$BASE/target}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASE/src/main/AndroidManifest.xml
OUT_R=$TARGET/generated-sources/aapt
APK=$TARGET/resources.ap_

command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK not found: apt-get install android-framework-res" >&2; exit 1; }

# aapt v1 rejects two things that newer AAR resources contain; rewrite them in the unpacked copies:
#  - <id name="x"/>                      -> <item type="id" name="x"/>  ("Found tag id where item is expected")
#  - <attr name="android:x" format="y"/> -> <attr name="android:x"/>    ("Attribute android:x has already been defined")
# and layouts that use @id/x before any @+id/x ("No resource found that matches the given name"):
# declare every id of the AAR's R.txt in values/aapt1-ids.xml.
sanitize() {
  local res=$1 rtxt=$1/../R.txt
  rm -f "$res/values/aapt1-ids.xml"
  find "$res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r perl -pi -e '
    s{<id\s+name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
    s{<attr\b([^>]*)>}{ my $t = $1; $t =~ s/\s+format="[^"]*"// if $t =~ /name="android:/; "<attr$t>" }ge;
  '
  if [ -f "$rtxt" ] && grep -q '^int id ' "$rtxt"; then
    mkdir -p "$res/values"
    local declared
    declared=$(cat "$res"/values*/*.xml 2>/dev/null | grep -oE '<item[^>]*type="id"[^>]*>' | sed -n 's/.*name="\([^"]*\)".*/\1/p' | sort -u || true)
    { echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
      awk -v declared="$declared" 'BEGIN { n = split(declared, d, "\n"); for (i = 1; i <= n; i++) skip[d[i]] = 1 }
           $1 == "int" && $2 == "id" && !($3 in skip) { printf "    <item type=\"id\" name=\"%s\"/>\n", $3 }' "$rtxt"
      echo '</resources>'; } > "$res/values/aapt1-ids.xml"
  fi
}

# AARs in Maven's resolution order (direct dependencies first): an earlier -S wins on a clash.
res_args=()
pkgs=()
while read -r dir; do
  [ -n "$dir" ] || continue
  pkg=$(tr '\n' ' ' < "$dir/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    sanitize "$dir/res"
    res_args+=(-S "$dir/res")
    pkgs+=("$pkg")
  fi
done < "$TARGET/aars/order.txt"
extra=$(printf '%s\n' "${pkgs[@]}" | awk 'NF && !seen[$0]++' | paste -sd: -)

# the app's assets (fonts, HTML pages) go into the apk too: Robolectric reads them from there
assets=()
[ -d "$BASE/src/main/assets" ] && assets=(-A "$BASE/src/main/assets")

rm -rf "$OUT_R"
mkdir -p "$OUT_R"
set -x
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" \
  -S "$BASE/src/main/res" "${res_args[@]}" \
  "${assets[@]}" \
  -I "$FRAMEWORK" \
  -J "$OUT_R" \
  --extra-packages "$extra" \
  -F "$APK"
