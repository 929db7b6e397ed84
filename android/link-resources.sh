#!/usr/bin/env bash
# Links the app's resources (src/main/res) with those of every unpacked AAR using Debian's aapt,
# writing R.java for the app package and each library package, and the resource APK that
# Robolectric reads. Also unpacks each AAR's classes.jar (and libs/*.jar) into target/classes.
# Usage: link-resources.sh <project root> <this module's target dir>
set -euo pipefail
root=$1; target=$2
aars=$target/aars; gen=$target/generated-sources/r; out=$target/res-out
rm -rf "$gen" "$out"; mkdir -p "$gen" "$out" "$aars" "$target/classes"
fresh=""
for aar in "$target"/aar-files/*.aar; do
  name=$(basename "$aar" .aar)
  [ -d "$aars/$name" ] && continue   # unpacked and fixed by an earlier run
  mkdir -p "$aars/$name"; unzip -qo "$aar" -d "$aars/$name"; fresh="$fresh $aars/$name"
done
# Library R classes that the app's source already holds keep theirs (their ids are pinned in
# res/values/public.xml).
given=" androidx.recyclerview com.google.android.gms.cronet "
# aapt 1 rejects what only aapt 2 knows: <id name="x"/> in values, <macro> (inlined where used),
# formats on framework attributes, forward @id references, resource folders for API 30 and
# later, and the API 31 attribute android:lStar (kept as a local attr so that the generated
# field names stay).
fix_aapt1() {
  python3 - "$1" <<'PY'
import os, re, sys
import shutil
for d in os.listdir(sys.argv[1]):
    if re.search(r'-v(3\d|[4-9]\d)\b', d):   # API 30+ folders name attributes the API 29 framework lacks
        shutil.rmtree(os.path.join(sys.argv[1], d))
files = [os.path.join(d, f) for d, _, fs in os.walk(sys.argv[1]) for f in fs if f.endswith('.xml')]
macros = {}
for f in files:
    if '/values' in f:
        for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', open(f, encoding='utf-8').read()):
            macros[m.group(1)] = m.group(2).strip()
for f in files:
    s = t = open(f, encoding='utf-8').read()
    t = re.sub(r'<macro name="[^"]+">[^<]*</macro>', '', t)
    for _ in range(3):
        t = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), t)
    if '/values' in f:
        t = re.sub(r'<id name="([^"]*)"\s*/>', r'<item type="id" name="\1"/>', t)
        t = re.sub(r'<attr name="android:lStar"\s*/>', '<attr name="android_lStar" format="float"/>', t)
        t = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', t)
        t = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"', r'<attr name="\1"', t)
        t = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', t)
    t = re.sub(r'\s(android|app):lStar="[^"]*"', '', t)
    if '/layout' in f:
        t = t.replace('"@id/', '"@+id/')
    if t != s:
        open(f, 'w', encoding='utf-8').write(t)
PY
}
res_args=(); pkgs=()
for dir in "$aars"/*/; do
  case "$fresh " in *" ${dir%/} "*)
    for jar in "$dir"classes.jar "$dir"libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -x 'META-INF/*.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.version' -d "$target/classes"
    done
    [ -d "$dir/res" ] && fix_aapt1 "$dir/res";;
  esac
  [ -f "$dir/AndroidManifest.xml" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
  fi
  case "$given" in *" $pkg "*) ;; *) [ -n "$pkg" ] && pkgs+=("$pkg");; esac
done
# aapt 1 has no "navigation" resource type: the graphs are linked as xml, and R.navigation is
# added to the app's R with the same ids.
app_res=$target/app-res; rm -rf "$app_res"; cp -r "$root/src/main/res" "$app_res"
navs=()
if [ -d "$app_res/navigation" ]; then
  mkdir -p "$app_res/xml"
  for f in "$app_res"/navigation/*.xml; do navs+=("$(basename "$f" .xml)"); mv "$f" "$app_res/xml/"; done
  rmdir "$app_res/navigation"
fi
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" -S "$app_res" "${res_args[@]}" \
  $( [ -d "$root/src/main/assets" ] && echo -A "$root/src/main/assets" ) \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$gen" -F "$out/resources.ap_" --extra-packages "$extra"
# Feature packs (data/*-pack with a manifest naming their split) are linked on their own by aapt2
# (same Debian package) as the split APK the store would deliver, with a package id of their own
# (0x7e); the split-install stand-in finds them on the class path as splits/<split>.apk.
mkdir -p "$target/classes/splits"
for pack in "$root"/data/*-pack; do
  [ -f "$pack/AndroidManifest.xml" ] || continue
  split=$(sed -n 's/.*split="\([^"]*\)".*/\1/p' "$pack/AndroidManifest.xml" | head -1)
  aapt2 compile --dir "$pack/res" -o "$out/$split-res.zip"
  aapt2 link --package-id 0x7e --allow-reserved-package-id -I /usr/share/android-framework-res/framework-res.apk \
    --manifest "$pack/AndroidManifest.xml" -o "$target/classes/splits/$split.apk" "$out/$split-res.zip"
done
if [ ${#navs[@]} -gt 0 ]; then
  pkg_dir=$gen/$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$root/src/main/AndroidManifest.xml" | head -1 | tr . /)
  python3 - "$pkg_dir/R.java" "${navs[@]}" <<'PY'
import re, sys
path, names = sys.argv[1], sys.argv[2:]
s = open(path).read()
fields = ''.join('        public static final int %s=%s;\n' % (n, re.search(r'class xml \{.*?int %s=(0x[0-9a-f]+);' % n, s, re.S).group(1)) for n in names)
s = s.replace('    public static final class xml {', '    public static final class navigation {\n' + fields + '    }\n    public static final class xml {', 1)
open(path, 'w').write(s)
PY
fi
