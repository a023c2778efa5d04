#!/usr/bin/env bash
# The start command: the app from its launcher, as on a device, against the stub merchant server.
# Starts the stub server as its own process, then the app in Robolectric from the manifest's
# launcher activity with MerchantApplication (the host: src/test/java/com/branetra/marsmerchant/
# StartApp.java), and leaves a PNG of each screen it reached in target/screens/.
set -euo pipefail
cd "$(dirname "$0")"
rm -rf target/screens
mvn -B -q test-compile
mvn -B -q exec:java -Dexec.mainClass=stubserver.StubServer -Dexec.classpathScope=test > target/stub-server.log 2>&1 &
server=$!
trap 'kill $server 2>/dev/null' EXIT
until grep -q "stub server: http" target/stub-server.log; do
  kill -0 $server 2>/dev/null || { cat target/stub-server.log; exit 1; }
  sleep 0.5
done
mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
ls target/screens
