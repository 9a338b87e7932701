#!/usr/bin/env bash
# Android resources for a plain-Maven build, with Debian's aapt (aapt1) and no Android SDK.
# Run by exec-maven-plugin in generate-sources, after maven-dependency-plugin copied the AARs:
#   bash aapt.sh <javac>
# In : target/aar-files/*.aar (main), target/aar-test-files/*.aar (test only),
#      src/main/AndroidManifest.xml, the res folders below, the committed app R.java.
# Out: target/classes       <- classes.jar + libs/*.jar of every main AAR, and the library R classes
#      target/test-classes  <- classes of the test-only AARs (androidx.test:monitor ...)
#      target/aapt/resources.ap_  <- resource table + binary manifest, read by Robolectric
set -euo pipefail
shopt -s nullglob
JAVAC=${1:-javac}
T=target
AAPT=${AAPT:-aapt}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=src/main/AndroidManifest.xml
# The app's res folders (earlier ones win); values/public.xml is made from the committed R.java.
APP_RES=(src/main/res stubs/mapbox/res)
# R classes wanted besides those of the AARs (stand-in libraries whose res is in APP_RES).
EXTRA_R_PACKAGES=(com.mapbox.navigation.ui.maneuver com.mapbox.navigation.ui.base)
# Framework resources newer than API 29 that res/values refer to: "type name id format-or-value" lines
# (ids from android-all's android.R classes: javap -constants 'android/R$attr.class').
FRAMEWORK_ADDITIONS='attr lStar 0x01010647 float'

command -v "$AAPT" >/dev/null && [ -f "$FRAMEWORK" ] ||
  { echo "aapt.sh: needs Debian's aapt and android-framework-res (apt-get install -y aapt android-framework-res)" >&2; exit 1; }
APP_PACKAGE=$(perl -ne 'if (/\bpackage="([^"]+)"/) { print $1; exit }' "$MANIFEST")

# 1. Unpack the AARs; their jars go straight into the class output folders (emptied first: this runs
#    before compile, which then rebuilds the app's own classes).
rm -rf $T/aars $T/aapt $T/classes $T/test-classes
mkdir -p $T/aars $T/aapt/gen $T/classes $T/test-classes
unpack() {  # aar, classes-dir
  local d=$T/aars/$(basename "$1" .aar)
  mkdir -p "$d"
  unzip -qq -o "$1" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qq -o "$j" -d "$2"; fi
  done
}
for aar in $T/aar-files/*.aar; do unpack "$aar" $T/classes; done
for aar in $T/aar-test-files/*.aar; do  # test scope only: androidx.test:monitor ...
  [ -f "$T/aar-files/$(basename "$aar")" ] || unpack "$aar" $T/test-classes
done

# 2. Make the libraries' res digestible for aapt1 (they were made for aapt2 and API 31+).
LIBS=() R_SPECS=()
for aar in $T/aar-files/*.aar; do
  d=$T/aars/$(basename "$aar" .aar)
  if [ -d "$d/res" ]; then
    for q in "$d"/res/*-v[0-9]*; do  # folders for API 30+ would need a newer framework
      [ -d "$q" ] && [ "${q##*-v}" -gt 29 ] 2>/dev/null && rm -rf "$q"
    done
    LIBS+=("$d/res")
  fi
  if [ -s "$d/R.txt" ]; then  # package=R.txt: which R class to write, with which symbols
    R_SPECS+=("$(perl -ne 'if (/\bpackage="([^"]+)"/) { print $1; exit }' "$d/AndroidManifest.xml")=$d/R.txt")
  fi
done
find "${LIBS[@]}" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r perl -ne \
  'print "$1\t$2\n" while m{<macro name="([^"]+)">([^<]*)</macro>}g' > $T/aapt/macros.tsv
find "${LIBS[@]}" -name '*.xml' -print0 | xargs -0 -r perl -pi -e '
  BEGIN { open(M, "<", "'$T'/aapt/macros.tsv"); while (<M>) { chomp; my ($k, $v) = split /\t/; $m{$k} = $v } }
  s{\@macro/([\w.]+)}{exists $m{$1} ? $m{$1} : die "unknown macro $1\n"}ge;  # aapt2 macros: inline them
  if ($ARGV =~ m{/values[^/]*/[^/]*$}) {
    s{^\s*<macro name="[^"]*">[^<]*</macro>\s*$}{};                           # ... and drop their definitions
    s{<id(\s+name=)}{<item type="id"$1}g; s{</id>}{</item>}g;                  # <id> -> <item type="id">
    s{<attr\s+format="[^"]*"\s+name="(android:[^"]+)"\s*/>}{<attr name="$1"/>}g;  # no format on android: attrs
    s{<attr\s+name="(android:[^"]+)"\s+format="[^"]*"\s*/>}{<attr name="$1"/>}g;
    s{<dimen name="([^"]+)">([^<]*%)</dimen>}{<item name="$1" type="dimen">$2</item>}g;  # fractions
  } else {
    s{="\@id/}{="\@+id/}g;                                                     # forward @id references
  }'

# 3. public.xml from the committed R.java, so that aapt gives the app's resources those very ids.
#    R.java names more resources than the app defines: only those the res folders define get a line
#    (ids: all of them), and only those are checked in step 6.
APP_R=src/main/java/${APP_PACKAGE//.//}/R.java
mkdir -p $T/aapt/public-res/values
for r in "${APP_RES[@]}"; do [ -d "$r" ] && find "$r" -type f; done | perl -ne '
  chomp; my ($dir, $file) = m{([^/]+)/([^/]+)$} or next; (my $type = $dir) =~ s/-.*//;
  if ($type ne "values") { (my $n = $file) =~ s/\..*$//; print "$type $n\n"; next }
  open(my $f, "<", $_) or die "$_: $!"; local $/; my $x = <$f>;
  while ($x =~ /<(\w[\w-]*)((?:\s+[\w:]+="[^"]*")*)\s*\/?>/g) {
    my ($tag, $attrs) = ($1, $2); next if $tag eq "resources";
    my ($n) = $attrs =~ /\bname="([^"]+)"/ or next; next if $n =~ /:/;
    my $t = $tag eq "item" ? (($attrs =~ /\btype="(\w+)"/)[0] // next) : $tag;
    next if $tag eq "item" && $attrs !~ /\btype=/;
    $t = "array" if $t =~ /-array$/; $t = "styleable" if $t eq "declare-styleable";
    $n =~ tr/./_/; print "$t $n\n";
  }' | sort -u > $T/aapt/defined.txt
find "${APP_RES[@]}" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r cat | perl -e '
  my %name;  # R field name -> resource name, for names with dots (styles: Theme.App -> Theme_App)
  while (<STDIN>) { while (/<(?!item\b)\w[\w-]*\s[^>]*?\bname="([^":]+\.[^":]*)"/g) { (my $f = $1) =~ tr/./_/; $name{$f} = $1 } }
  open(D, "<", $ARGV[1]) or die; my %def; while (<D>) { chomp; $def{$_} = 1 }
  open(R, "<", $ARGV[0]) or die "$ARGV[0]: $!"; my $type;
  print "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<!-- made by aapt.sh from $ARGV[0] -->\n<resources>\n";
  while (<R>) {
    $type = $1 if /class (\w+)\s*\{/;
    next unless $type ne "styleable" && /\bint\s+(\w+)\s*=\s*(0x[0-9a-fA-F]+)/;
    next unless $type eq "id" || $def{"$type $1"};
    my $n = $name{$1} // $1;
    print "  <public type=\"$type\" name=\"$n\" id=\"$2\"/>\n";
    print "  <item type=\"id\" name=\"$n\"/>\n" if $type eq "id";  # aapt1 wants ids defined in values
  }
  print "</resources>\n";' "$APP_R" $T/aapt/defined.txt > $T/aapt/public-res/values/public.xml

# 4. A tiny "android" package holding the few newer framework ids, added as a second -I.
mkdir -p $T/aapt/framework-additions/res/values
echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' \
  > $T/aapt/framework-additions/AndroidManifest.xml
echo "$FRAMEWORK_ADDITIONS" | perl -ne '
  BEGIN { print "<resources>\n" } END { print "</resources>\n" }
  my ($t, $n, $id, $f) = split; next unless $n;
  print $t eq "attr" ? "  <attr name=\"$n\" format=\"$f\"/>\n" : "  <item type=\"$t\" name=\"$n\">$f</item>\n";
  print "  <public type=\"$t\" name=\"$n\" id=\"$id\"/>\n";' > $T/aapt/framework-additions/res/values/values.xml
"$AAPT" package -f -x -M $T/aapt/framework-additions/AndroidManifest.xml -S $T/aapt/framework-additions/res \
  -F $T/aapt/framework-additions.apk

# 5. One resource table for the app and every library (first -S wins; the rest are overlays).
RES_ARGS=()
for r in $T/aapt/public-res "${APP_RES[@]}" "${LIBS[@]}"; do RES_ARGS+=(-S "$r"); done
if ! "$AAPT" package -f -m --auto-add-overlay --non-constant-id -M "$MANIFEST" \
    -I "$FRAMEWORK" -I $T/aapt/framework-additions.apk "${RES_ARGS[@]}" \
    -J $T/aapt/gen --output-text-symbols $T/aapt -F $T/aapt/resources.ap_ > $T/aapt/aapt.log 2>&1; then
  cat $T/aapt/aapt.log >&2; echo "aapt.sh: aapt failed" >&2; exit 1
fi
grep -v -E 'ResTable_typeSpec entry count inconsistent|is beyond type entryCount' $T/aapt/aapt.log >&2 || true

# 6. The app's R is the committed one: check its ids against the table, then drop aapt's copy.
perl -e '
  open(T, "<", $ARGV[1]) or die; while (<T>) { $id{"$1/$2"} = hex($3) if /^int (\w+) (\w+) (0x[0-9a-f]+)/ }
  open(D, "<", $ARGV[2]) or die; my %def; while (<D>) { chomp; $def{$_} = 1 }
  open(R, "<", $ARGV[0]) or die; my ($type, $bad);
  while (<R>) {
    $type = $1 if /class (\w+)\s*\{/;
    next unless /\bint\s+(\w+)\s*=\s*(0x[0-9a-fA-F]+)/;
    next unless $type eq "id" || $def{"$type $1"};
    my $have = $id{"$type/$1"};
    next if defined $have && $have == hex($2);
    printf STDERR "aapt.sh: %s: R.%s.%s is %s, the resource table has %s\n", $ARGV[0], $type, $1, $2,
      defined $have ? sprintf("0x%08x", $have) : "no such resource";
    $bad++;
  }
  exit($bad ? 1 : 0);' "$APP_R" $T/aapt/R.txt $T/aapt/defined.txt
rm -rf $T/aapt/gen

# 7. Library R classes: each holds the symbols of its AAR's R.txt (all symbols for EXTRA_R_PACKAGES),
#    with the ids of the table; compiled next to the library classes.
perl -e '
  my ($table, $out, @specs) = @ARGV; my (%val, @order);
  open(my $t, "<", $table) or die "$table: $!";
  while (<$t>) { my ($k, $ty, $n, $v) = /^(int(?:\[\])?) (\w+) (\w+) (.*)$/ or next; $val{"$ty $n"} = [$k, $v]; push @order, "$ty $n" }
  for (@specs) {
    my ($pkg, $lib) = split /=/; my (%want, %by);
    if ($lib) { open(my $l, "<", $lib) or die "$lib: $!"; while (<$l>) { $want{"$1 $2"} = 1 if /^int(?:\[\])? (\w+) (\w+) / } }
    for (@order) { next if $lib && !$want{$_}; my ($ty, $n) = split / /; push @{$by{$ty}}, "    public static $val{$_}[0] $n = $val{$_}[1];\n" }
    (my $dir = "$out/$pkg") =~ s{\.}{/}g; system("mkdir", "-p", $dir) == 0 or die;
    open(my $o, ">", "$dir/R.java") or die;
    print $o "package $pkg;\n\npublic final class R {\n", (map { ("  public static final class $_ {\n", @{$by{$_}}, "  }\n") } sort keys %by), "}\n";
  }' $T/aapt/R.txt $T/aapt/r-src "${R_SPECS[@]}" $(printf '%s= ' "${EXTRA_R_PACKAGES[@]}")
find $T/aapt/r-src -name R.java > $T/aapt/r-sources.txt
"$JAVAC" -nowarn -encoding UTF-8 --release 17 -d $T/classes @$T/aapt/r-sources.txt
echo "aapt.sh: $(ls $T/aar-files | wc -l) AARs, $(wc -l < $T/aapt/r-sources.txt) R classes, resources in $T/aapt/resources.ap_"
