#!/usr/bin/env bash
# Unpacks every AAR listed in <target>/aar-paths.txt: classes into <target>/classes, the rest into
# <target>/aar/<name>/. Writes <target>/aar-res.txt (res folders, in order) and
# <target>/aar-packages.txt (packages whose R.txt is not empty) for the app's aapt run.
set -u
target=$1
cd "$target"
[[ -f aar-res.txt && aar-res.txt -nt aar-paths.txt ]] && exit 0
mkdir -p classes aar
: >aar-res.tmp
: >aar-packages.txt
IFS=: read -r -a aars <"aar-paths.txt" || true
for f in "${aars[@]}"; do
  name=$(basename "$f" .aar)
  dir="aar/$name"
  rm -rf "$dir" && mkdir -p "$dir"
  (cd "$dir" && jar xf "$f")
  [[ -f $dir/classes.jar ]] && (cd classes && jar xf "../$dir/classes.jar")
  for lib in "$dir"/libs/*.jar; do [[ -f $lib ]] && (cd classes && jar xf "../$lib"); done
  if [[ -d $dir/res ]]; then
    # aapt 1 refuses a framework attribute declared again with a format
    grep -rlE '<attr (format="[^"]*" )?name="android:' "$dir/res" 2>/dev/null |
      xargs -r sed -i -E -e 's/(<attr name="android:[^"]*") format="[^"]*"/\1/g' \
        -e 's/<attr format="[^"]*" (name="android:[^"]*")/<attr \1/g'
    echo "$target/$dir/res" >>aar-res.tmp
  fi
  if [[ -s $dir/R.txt ]]; then
    sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1 >>aar-packages.txt
  fi
done
rm -rf classes/META-INF
mv aar-res.tmp aar-res.txt
