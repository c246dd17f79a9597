#!/usr/bin/env bash
# Puts the classes of the AARs Maven copied into target/aars (target/test-aars) on the class
# path, runs Debian's aapt over the app's and the AARs' resources (R for the app and for each
# library package, target/resources.ap_ for Robolectric), and makes the keystore that the
# backend stand-in serves HTTPS with and the app's JVM trusts.
set -e
cd "$(dirname "$0")/.."
T=target
rm -rf "$T/aar-x" && mkdir -p "$T/aar-x" "$T/gen" "$T/classes" "$T/test-classes"
res=() pkgs=()
for dir in aars test-aars; do
  dest=$T/classes; [ "$dir" = test-aars ] && dest=$T/test-classes
  for aar in "$T/$dir"/*.aar; do
    [ -e "$aar" ] || continue
    x=$T/aar-x/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$x"
    [ -f "$x/classes.jar" ] && unzip -qo "$x/classes.jar" -d "$dest"
    [ "$dir" = aars ] || continue
    [ -d "$x/res" ] && res+=(-S "$x/res")
    [ -s "$x/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)")
  done
done
extra=$(IFS=:; echo "${pkgs[*]}")
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  "${assets[@]}" -I /usr/share/android-framework-res/framework-res.apk -J "$T/gen" -F "$T/resources.ap_" \
  ${extra:+--extra-packages "$extra"}
ks=$T/stub-keystore.jks
[ -f "$ks" ] || keytool -genkeypair -keystore "$ks" -storepass changeit -keypass changeit -alias stub \
  -keyalg RSA -keysize 2048 -validity 3650 -dname CN=www.app-server.example \
  -ext SAN=dns:www.app-server.example,dns:api.example,dns:localhost >/dev/null 2>&1
