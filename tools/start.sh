#!/usr/bin/env bash
# The start: builds, then runs the app under Robolectric (its host) against the stand-in server,
# taking commands from standard input (see README).
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q -DskipTests test-compile dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/test-classpath.txt < /dev/null
exec java -Drobolectric.usePreinstrumentedJars=false -Drobolectric.bindRealServices=true -cp "target/test-classes:target/classes:$(cat target/test-classpath.txt)" \
  org.junit.runner.JUnitCore com.lanrivel.qinzi.tv.host.StartHost
