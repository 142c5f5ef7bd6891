#!/usr/bin/env bash
# Starts the stand-ins the services need for a local run, and MariaDB and Redis when they are not
# running, then waits until each answers. Starting again while they run does no harm: a server whose
# port already answers is left alone. Logs, pids and S3 objects go to $RAAS_STUBS_RUN (/tmp/raas-stubs).
#   Kafka broker            127.0.0.1:9092  stubs/kafka (spring-kafka-test's EmbeddedKafkaBroker)
#   AWS S3                  127.0.0.1:4568  the npm package s3rver (stubs/s3), buckets below created
#   AWS SSM parameter store 127.0.0.1:4583  stubs/ssm, secrets from stubs/ssm/src/main/resources/parameters.properties
#   SSO sign-in             127.0.0.1:8090  stubs/sso, users from stubs/sso/src/main/resources/users.json
#   Chronos GPS tracking    127.0.0.1:8091  stubs/chronos
#   Billing                 127.0.0.1:8092  stubs/billing (answers unpaid)
#   Collections             127.0.0.1:8093  stubs/collections (in memory)
#   Demand internal API     127.0.0.1:8094  stubs/demand (in memory)
# Stop one with: kill "$(cat /tmp/raas-stubs/<name>.pid)"  (names: kafka s3 ssm sso chronos billing collections demand)
set -euo pipefail
STUBS="$(cd "$(dirname "$0")" && pwd)"
ROOT="$(dirname "$STUBS")"
RUN="${RAAS_STUBS_RUN:-/tmp/raas-stubs}"
# Buckets the services' settings name: s3.bucket (030 supply), raas.aws.bucket (015 metadata).
BUCKETS="${RAAS_S3_BUCKETS:-raas-documents raas-metadata-documents}"
mkdir -p "$RUN"

port_open() { (exec 3<>"/dev/tcp/127.0.0.1/$1") 2>/dev/null; }
wait_for() { # $1 = name, $2... = command that succeeds once it answers
  local name=$1; shift
  for _ in $(seq 1 120); do "$@" >/dev/null 2>&1 && { echo "$name is up"; return 0; }; sleep 1; done
  echo "$name did not come up (log: $RUN/$name.log)" >&2; return 1
}
spawn() { # $1 = name, $2... = command; runs in the background, detached, with a pid file
  local name=$1; shift
  nohup setsid "$@" >"$RUN/$name.log" 2>&1 </dev/null &
  echo $! >"$RUN/$name.pid"
}

# The services reach S3 and SSM as s3.raas.local (aws.endpoint): the AWS SDK reads stored object URLs
# (AmazonS3URI) only when the host looks like an S3 endpoint, which 127.0.0.1 does not.
# s3rver then takes the bucket from the path alone (--no-vhost-buckets): else it reads the host
# s3.raas.local as a bucket's name.
grep -q ' s3\.raas\.local$' /etc/hosts || echo '127.0.0.1 s3.raas.local' >> /etc/hosts

# MariaDB and Redis (commands of the machine's setup)
if ! mysqladmin -uroot ping >/dev/null 2>&1; then
  start-stop-daemon --start --oknodo --background --exec /usr/sbin/mariadbd
  wait_for mariadb mysqladmin -uroot ping
fi
if ! redis-cli -h 127.0.0.1 ping >/dev/null 2>&1; then
  mkdir -p /var/lib/redis /var/log/redis
  redis-server --daemonize yes --bind 127.0.0.1 -::1 --port 6379 --save "" --appendonly no \
    --dir /var/lib/redis --logfile /var/log/redis/ci.log
  wait_for redis redis-cli -h 127.0.0.1 ping
fi

# The Java stand-ins: build the jars that are missing or older than their sources.
stale=()
for m in kafka ssm sso chronos billing collections demand; do
  jar="$STUBS/$m/target/$m-1.0.0-SNAPSHOT-exec.jar"
  if [ ! -f "$jar" ] || [ -n "$(find "$STUBS/$m/src" "$STUBS/$m/pom.xml" -newer "$jar" -print -quit)" ]; then
    stale+=("stubs/$m")
  fi
done
if [ ${#stale[@]} -gt 0 ]; then
  (cd "$ROOT" && mvn -B -q package -DskipTests -pl "$(IFS=,; echo "${stale[*]}")")
fi

java_stub() { # $1 = name, $2 = port, $3 = heap, $4... = arguments
  local name=$1 port=$2 heap=$3; shift 3
  if port_open "$port"; then echo "$name: port $port already answers, left as it is"; return; fi
  spawn "$name" java "-Xmx$heap" -jar "$STUBS/$name/target/$name-1.0.0-SNAPSHOT-exec.jar" "$@"
}
java_stub kafka 9092 512m 9092
java_stub ssm 4583 64m "$STUBS/ssm/src/main/resources/parameters.properties" 4583
java_stub sso 8090 64m "$STUBS/sso/src/main/resources/users.json" 8090
java_stub chronos 8091 64m 8091
java_stub billing 8092 64m 8092
java_stub collections 8093 64m 8093
java_stub demand 8094 64m 8094

# S3: s3rver from the npm registry, installed into stubs/s3/node_modules (git-ignored).
if port_open 4568; then
  echo "s3: port 4568 already answers, left as it is"
else
  [ -x "$STUBS/s3/node_modules/.bin/s3rver" ] || (cd "$STUBS/s3" && npm ci --no-audit --no-fund --silent)
  args=()
  for b in $BUCKETS; do args+=(--configure-bucket "$b"); done
  spawn s3 "$STUBS/s3/node_modules/.bin/s3rver" -d "$RUN/s3" -a 127.0.0.1 -p 4568 --silent --no-vhost-buckets "${args[@]}"
fi

ssm_answers() {
  curl -sf -X POST http://127.0.0.1:4583/ -H 'X-Amz-Target: AmazonSSM.GetParameters' \
    -H 'Content-Type: application/x-amz-json-1.1' -d '{"Names":[]}'
}
buckets_there() {
  local list; list=$(curl -sf http://127.0.0.1:4568/) || return 1
  for b in $BUCKETS; do grep -q "<Name>$b</Name>" <<<"$list" || return 1; done
}
wait_for kafka port_open 9092
wait_for s3 buckets_there
wait_for ssm ssm_answers
wait_for sso curl -s -o /dev/null http://127.0.0.1:8090/oauth/check_token
wait_for chronos curl -sf "http://127.0.0.1:8091/processed-sensor-data?client=raas"
wait_for billing port_open 8092
wait_for collections port_open 8093
wait_for demand port_open 8094
