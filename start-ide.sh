#!/usr/bin/env bash
# Starts the Eclipse IDE with the plug-in and the stand-in bundle installed, on $DISPLAY, from the
# workbench that the test run resolved (run the README's test command first). Argument: workspace folder.
set -eu
cd "$(dirname "$0")"
work=com.bea.workshop.wls.ejb.ui.tests/target/work/configuration/config.ini
ide=$PWD/target/ide
mkdir -p "$ide/configuration"
bundles=$(sed -n 's/^osgi.bundles=//p' "$work" | tr ',' '\n' | grep -v -E -e 'ejb\.ui\.tests(@|$)' -e 'org.eclipse.tycho.surefire' | paste -sd,)
launcher=$(echo "$bundles" | tr ',' '\n' | sed -n 's/.*file\\:\(.*org.eclipse.equinox.launcher-[^@]*\.jar\).*/\1/p')
{
  grep -v -e '^osgi.bundles=' -e '^osgi.dev=' -e '^osgi.install.area=' "$work"
  echo "osgi.bundles=$bundles"
  echo "osgi.install.area=file\:$ide"
  echo "eclipse.application=org.eclipse.ui.ide.workbench"
} > "$ide/configuration/config.ini"
exec "${JAVA_HOME:-/usr/lib/jvm/temurin-25-jdk-$(dpkg --print-architecture)}/bin/java" -jar "$launcher" \
  -configuration "$ide/configuration" -data "${1:-$ide/workspace}" -nosplash
