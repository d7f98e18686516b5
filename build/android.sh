#!/usr/bin/env bash
# Android build steps that Maven has no plugin for here (called by pom.xml through maven-antrun-plugin):
#   resources TOOLS_CP  unpack the AARs (jetifying those still on android.support), put their classes
#                       on the class path (target/classes), and run Debian's aapt over the app's and the
#                       libraries' resources: R classes and the resource apk Robolectric reads.
#   kotlin TOOLS_CP     compile the Kotlin sources (with the Java sources beside them) with kotlinc 1.7
#                       and Kotlin Android Extensions, into target/classes before javac runs.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
STEP=$1; TOOLS_CP=$2
PKG=com.eldelio.bluebus.bluebus_customer
FRAMEWORK_RES=/usr/share/android-framework-res/framework-res.apk
# R classes that the first commit holds itself: aapt must not write them again.
OWN_R="androidx.cardview com.jalvavel"
# R packages the code imports besides the app's own.
APP_EXTRA_R="com.eldelio.bootstrap eg.com.bluebus.android"

resources() {
  rm -rf $T/aar-x $T/aar-j $T/generated-sources/r
  mkdir -p $T/aar-x $T/aar-j $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
  local jet=()
  for aar in $T/aar/*.aar; do
    local name; name=$(basename "$aar" .aar)
    unzip -q -o -j "$aar" classes.jar -d $T/probe 2>/dev/null || true
    # Libraries still built on android.support (AndroidX's own AARs only name it in their AIDL).
    if [ "$(unzip -p "$aar" AndroidManifest.xml | grep -c 'package="androidx')" = 0 ] && [ -f $T/probe/classes.jar ] && [ "$(unzip -p $T/probe/classes.jar | grep -ac 'android/support/')" != 0 ]; then
      jet+=("$aar" "$T/aar-j/$name.aar")
    fi
    rm -rf $T/probe
  done
  if [ ${#jet[@]} -gt 0 ]; then
    java -cp "$TOOLS_CP" build/Jetify.java "${jet[@]}"
  fi
  local extra=() resdirs=()
  for aar in $T/aar/*.aar; do
    local name; name=$(basename "$aar" .aar)
    local src=$aar; [ -f "$T/aar-j/$name.aar" ] && src=$T/aar-j/$name.aar
    local d=$T/aar-x/$name
    mkdir -p "$d"; unzip -q -o "$src" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d $T/classes
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d $T/classes; done
    [ -d "$d/res" ] && resdirs+=(-S "$d/res")
    if [ -s "$d/R.txt" ]; then
      local p; p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
      case " $OWN_R " in *" $p "*) ;; *) extra+=("$p");; esac
    fi
  done
  # A stand-in (stubs/android) of a class of a library that stays in the build takes its place.
  for c in $(cd stubs/android/src/main/java && find . -name '*.java' | sed 's/\.java$//'); do rm -f "$T/classes/$c.class" "$T/classes/$c"'$'*.class; done
  extra+=($APP_EXTRA_R)
  local pkgs; pkgs=$(printf '%s\n' "${extra[@]}" | sort -u | paste -sd: -)
  # This aapt has no navigation resource type: the graphs go to xml/ of a copy of res (with their
  # forward @id/ references made @+id/), and R.navigation is written as an alias of their R.xml ids.
  rm -rf $T/res-main; cp -r src/main/res $T/res-main; rm -rf $T/res-main/navigation
  local navs=()
  if [ -d src/main/res/navigation ]; then
    mkdir -p $T/res-main/xml
    for g in src/main/res/navigation/*.xml; do
      navs+=("$(basename "$g" .xml)")
      sed -e 's#@navigation/#@xml/#g' -e 's#"@id/#"@+id/#g' "$g" > "$T/res-main/xml/$(basename "$g")"
    done
    grep -rl '@navigation/' $T/res-main | xargs -r sed -i 's#@navigation/#@xml/#g' || true
  fi
  aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -I $FRAMEWORK_RES \
    -S $T/res-main "${resdirs[@]}" --extra-packages "$pkgs" \
    -J $T/generated-sources/r -F $T/resources.ap_
  if [ ${#navs[@]} -gt 0 ]; then
    local r=$T/generated-sources/r/${PKG//.//}/R.java block="" n
    for n in "${navs[@]}"; do
      block+="$(sed -n '/public static final class xml {/,/^    }/p' "$r" | grep -m1 " int $n=")"$'\n'
    done
    head -n -1 "$r" > "$r.tmp"; printf '    public static final class navigation {\n%s    }\n}\n' "$block" >> "$r.tmp"; mv "$r.tmp" "$r"
  fi
  for p in $OWN_R; do rm -f "$T/generated-sources/r/${p//.//}/R.java"; done
  cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=$PKG
PROPS
}

kotlin() {
  rm -rf $T/kotlin-classes $T/src-kotlin; mkdir -p $T/kotlin-classes
  # kotlinc reads the Java sources before Lombok runs: give it their delomboked copy.
  java -jar "$(tr ':' '\n' < $T/compile-classpath.txt | grep -m1 '/lombok-')" \
    delombok -q $T/src-main -d $T/src-kotlin -c "$(cat $T/compile-classpath.txt)" 2>/dev/null || cp -r $T/src-main/. $T/src-kotlin/
  cp -rn $T/src-main/. $T/src-kotlin/
  # android-all carries Kotlin 1.9 module metadata that kotlinc 1.7 refuses: give it a copy without.
  local all; all=$(tr ':' '\n' < $T/compile-classpath.txt | grep '/android-all-')
  if [ ! -f $T/android-all-kotlin.jar ]; then cp "$all" $T/android-all-kotlin.jar; zip -q -d $T/android-all-kotlin.jar 'META-INF/*.kotlin_module' || true; fi
  local cp; cp=$(tr ':' '\n' < $T/compile-classpath.txt | grep -v '/android-all-' | paste -sd: -):$T/android-all-kotlin.jar:$T/classes
  local ext; ext=$(echo "$TOOLS_CP" | tr ':' '\n' | grep -m1 '/kotlin-android-extensions-[0-9]')
  java -Xmx3g -cp "$TOOLS_CP" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler \
    -no-stdlib -no-reflect -jvm-target 1.8 -nowarn -Xnullability-annotations=@android.annotation:warn \
    -Xplugin="$ext" -P plugin:org.jetbrains.kotlin.android:package=$PKG \
    -P "plugin:org.jetbrains.kotlin.android:variant=main;$PWD/src/main/res" \
    -cp "$cp" -d $T/kotlin-classes $T/src-kotlin $T/generated-sources/r
  cp -r $T/kotlin-classes/. $T/classes/
}

"$STEP"
