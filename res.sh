#!/bin/bash
# Unpacks the AAR dependencies, puts their classes on the class path and builds R and the resource table with aapt.
set -e
cd "$(dirname "$0")"
S="-S src/main/res"; P="com.draremex.academy:com.draremex.academy.clockin:com.draremex.app.lx"
mkdir -p target/classes target/test-classes target/generated-sources/r
for f in target/aar/*.aar; do
  [ -e "$f" ] || continue
  n=${f%.aar}
  if [ ! -d "$n" ]; then mkdir -p "$n"; (cd "$n" && jar xf "../$(basename "$f")"); fi
  case "$n" in *androidx.test*) out=target/test-classes ;; *) out=target/classes ;; esac
  if [ -f "$n/classes.jar" ] && [ ! -f "$n/.unpacked" ]; then (cd "$out" && jar xf "$OLDPWD/$n/classes.jar") && touch "$n/.unpacked"; fi
  [ -d "$n/res" ] && S="$S -S $n/res"
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$n/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && P="$P:$p"
done
A=""; [ -d src/main/assets ] && A="-A src/main/assets"
aapt package -f -m --auto-add-overlay --no-version-vectors --version-code 1 --version-name 1.0 -M src/main/AndroidManifest.xml $S $A \
  -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r -F target/resources.ap_ --extra-packages "$P"
