#!/usr/bin/env bash
# Starts the local stand-in server (stubs/standin) on port 18080, then a main class in the run folder
# (default com.welroria.FXTrekMain; give another main class and its arguments to start that one instead).
set -e
cd "$(dirname "$0")"
[ -f target/classpath.txt ] && [ -d target/classes/com/welroria ] || mvn -B -q -DskipTests package
CP="$PWD/target/classes:$(cat target/classpath.txt)"
java -cp "$CP" standin.StandInServer 18080 & SERVER=$!
trap 'kill $SERVER 2>/dev/null' EXIT
for i in $(seq 100); do (: </dev/tcp/127.0.0.1/18080) 2>/dev/null && break; sleep 0.1; done
cd run && java -cp "$CP" "${@:-com.welroria.FXTrekMain}"
