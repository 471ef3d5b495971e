#!/usr/bin/env bash
# Android build steps that plain Maven lacks, run by exec-maven-plugin in generate-sources.
#  1. unpack the AARs that maven-dependency-plugin copied and put their classes.jar (and libs/*.jar)
#     into target/classes (compile+runtime AARs) or target/test-classes (test-only AARs);
#  2. patch the AARs' resources so that Debian's aapt (v1, Android 10) accepts them;
#  3. run aapt: R.java for the app and every library that has resources, and target/resources.ap_;
#  4. write com/android/tools/test_config.properties for Robolectric (binary resources mode);
#  5. make a self-signed TLS key pair and a trust store for the tests (keytool).
set -euo pipefail
BASE=${1:?basedir}; T=${2:?target dir}
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
PRIORITY="material appcompat"          # AARs whose resources win over the others (after the app's own)
command -v aapt >/dev/null && [ -f "$FW" ] || { echo "need Debian's aapt and android-framework-res: apt-get install -y aapt android-framework-res" >&2; exit 1; }
cd "$BASE"; BASE=$PWD; mkdir -p "$T"; T=$(cd "$T" && pwd)
APP_PKG=${3:-$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)}
A=$T/aars; R=$T/aar-res; GEN=$T/generated-sources/r
rm -rf "$A" "$R" "$GEN"; mkdir -p "$A" "$R" "$GEN" "$T/classes" "$T/test-classes/com/android/tools"

# 1. classes ---------------------------------------------------------------------------------
for aar in "$T"/aar-files/all/*.aar; do
  n=$(basename "$aar" .aar); d=$A/$n
  mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
  if [ -f "$T/aar-files/main/$n.aar" ]; then out=$T/classes; else out=$T/test-classes; fi
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d "$out"
  done
done
rm -f "$T/classes/META-INF/MANIFEST.MF" "$T/test-classes/META-INF/MANIFEST.MF"

# 2. resources (only main-scope AARs carry resources into the app) ----------------------------
sdirs=(); pkgs=()
ordered=$( { for p in $PRIORITY; do ls -d "$A"/$p-[0-9]* 2>/dev/null || true; done; ls -d "$A"/*/; } | sed 's#/$##' | awk '!seen[$0]++')
for d in $ordered; do
  n=$(basename "$d"); [ -f "$T/aar-files/main/$n.aar" ] || continue
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    cp -r "$d/res" "$R/$n"
    rm -rf "$R/$n"/*-v3[1-9]* "$R/$n"/*-v[4-9][0-9]*   # API 31+ folders need framework resources aapt's API 29 lacks
    sdirs+=(-S "$R/$n")
  fi
  if [ -s "$d/R.txt" ]; then pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"); fi
done
# aapt2-only syntax -> aapt v1 syntax:
#  <macro name="m">?attr/x</macro> (material 1.8+): inline every @macro/m, drop the definitions
#  <id name="x"/> -> <item type="id" name="x"/>;  <dimen>30%</dimen> -> <item type="dimen">
#  <attr format=".." name="android:x"/> in a declare-styleable -> no format (constraintlayout)
#  android:lStar (API 31) in a styleable -> a local attr "android_lStar": same R field name
#  @id/x forward references in layouts -> @+id/x
grep -rhoE '<macro name="[^"]*">[^<]*</macro>' "$R" --include='*.xml' \
  | perl -ne 'print "$1\t$2\n" if /<macro name="([^"]*)">([^<]*)<\/macro>/' > "$T/aar-macros.tsv" || true
find "$R" -name '*.xml' -print0 | MACROS="$T/aar-macros.tsv" xargs -0 -r perl -0pi -e '
  BEGIN { local $/ = "\n"; open(my $f, "<", $ENV{MACROS}) or die; while (<$f>) { chomp; my ($k, $v) = split /\t/; $M{$k} = $v } }
  s{<macro name="[^"]*">[^<]*</macro>\s*}{}g;
  1 while s{\@macro/(\w+)}{exists $M{$1} ? $M{$1} : die "unknown macro $1 in $ARGV\n"}ge;
  s{<id name="([^"]*)"\s*/>}{<item type="id" name="$1"/>}g;
  s{<dimen name="([^"]*)">([^<]*%)</dimen>}{<item name="$1" type="dimen">$2</item>}g;
  s{<attr format="[^"]*" name="(android:[^"]*)"}{<attr name="$1"}g;
  s{<attr name="android:lStar"\s*/>}{<attr name="android_lStar" format="float"/>}g;
  s{="\@id/}{="\@+id/}g if $ARGV =~ m{/layout[^/]*/[^/]*$};
'

# 3. aapt: R.java for the app and for each library that has an R.txt (same ids), and the resource APK
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --no-crunch --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${sdirs[@]}" "${assets[@]}" \
  -I "$FW" -J "$GEN" -F "$T/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"

# 4. where Robolectric finds the app's manifest and resources (binary resources mode)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PKG
PROPS

# 5. TLS material for the Weibo stand-in (stubs/server) that the tests and the start run in their JVM
#    (nothing binary is committed); every host name the app's code calls is in the certificate and the hosts file
HOSTS="localhost login.sina.com.cn passport.weibo.cn passport.weibo.com passport.sina.cn weibo.cn m.weibo.cn updates.example wx1.sinaimg.cn"
SAN=$(printf 'dns:%s,' $HOSTS)ip:127.0.0.1
TLS=$T/tls; rm -rf "$TLS"; mkdir -p "$TLS"
keytool -genkeypair -alias server -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=m.weibo.cn" \
  -ext "SAN=$SAN" \
  -keystore "$TLS/server.p12" -storetype PKCS12 -storepass changeit -keypass changeit >>"$TLS/keytool.log" 2>&1 || { cat "$TLS/keytool.log"; exit 1; }
keytool -exportcert -rfc -alias server -keystore "$TLS/server.p12" -storepass changeit -file "$TLS/server.crt" >>"$TLS/keytool.log" 2>&1 || { cat "$TLS/keytool.log"; exit 1; }
keytool -importcert -noprompt -alias server -file "$TLS/server.crt" \
  -keystore "$TLS/truststore.jks" -storetype JKS -storepass changeit >>"$TLS/keytool.log" 2>&1 || { cat "$TLS/keytool.log"; exit 1; }
# jdk.net.hosts.file replaces DNS for the whole test JVM
echo "127.0.0.1 $HOSTS" > "$T/test-hosts"
