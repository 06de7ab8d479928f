#!/usr/bin/env bash
# Unpacks AARs for a Maven build, since Maven puts no AAR's classes on a class path.
# Usage: aars.sh LIST UNPACK_DIR CLASSES_DIR
#   LIST        file written by dependency:build-classpath (AAR paths joined by ':', Maven's order)
#   UNPACK_DIR  each AAR is unpacked into UNPACK_DIR/NNN-groupId-artifactId (NNN keeps Maven's order);
#               UNPACK_DIR/order.txt lists those dirs in order
#   CLASSES_DIR each AAR's classes.jar and libs/*.jar are unzipped here (target/classes or target/test-classes)
# Needs: unzip (Debian package unzip)
set -euo pipefail
LIST=$1; UNPACK=$2; CLASSES=$3
command -v unzip >/dev/null || { echo "unzip not found: apt-get install unzip" >&2; exit 1; }
mkdir -p "$UNPACK" "$CLASSES"
: > "$UNPACK/order.txt.new"
[ -s "$LIST" ] || { mv "$UNPACK/order.txt.new" "$UNPACK/order.txt"; exit 0; }
IFS=: read -r -a aars < "$LIST" || true   # no trailing newline: read returns 1
n=0
for aar in "${aars[@]}"; do
  [ -n "$aar" ] || continue
  n=$((n + 1))
  v=$(basename "$(dirname "$aar")"); a=$(basename "$(dirname "$(dirname "$aar")")")
  g=$(dirname "$(dirname "$(dirname "$aar")")")
  name=$(printf '%03d-%s-%s-%s' "$n" "$(basename "$g")" "$a" "$v")
  dir=$UNPACK/$name
  if [ ! -f "$dir/.unpacked" ] || [ "$aar" -nt "$dir/.unpacked" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    touch "$dir/.unpacked"
  fi
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] || continue
    unzip -q -o "$jar" -d "$CLASSES"
  done
  echo "$dir" >> "$UNPACK/order.txt.new"
done
rm -f "$CLASSES/META-INF/MANIFEST.MF"   # the AARs' jar manifests are not ours
mv "$UNPACK/order.txt.new" "$UNPACK/order.txt"
