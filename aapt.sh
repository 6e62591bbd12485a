#!/usr/bin/env bash
# Run by Maven: builds src/main/res with the AARs' res into target/app.ap_, R and the AARs' classes into target/classes.
set -e
cd target
rm -rf aar-x gen && mkdir -p aar-x gen classes
res=() packages=
for aar in aar/*.aar; do
  dir=aar-x/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d classes; fi
  if [ -d "$dir/res" ]; then
    # aapt 10 does not take <id name="..."/>
    find "$dir/res" -name values.xml -exec sed -i 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|' {} +
    res+=(-S "$dir/res")
    packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")
  fi
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "${packages#:}" -J gen -F app.ap_
javac -d classes $(find gen -name R.java)
