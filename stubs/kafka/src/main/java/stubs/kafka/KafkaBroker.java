/*
 * Kafka broker for local runs (port 9092, ZooKeeper on a free port): spring-kafka-test's
 * EmbeddedKafkaBroker, kept running until the process is stopped. Topics are created when first used.
 * Arguments: [port].
 */
package stubs.kafka;

import org.springframework.kafka.test.EmbeddedKafkaBroker;

public class KafkaBroker {

  public static void main(String[] args) throws InterruptedException {
    int port = args.length > 0 ? Integer.parseInt(args[0]) : 9092;
    EmbeddedKafkaBroker broker = new EmbeddedKafkaBroker(1, false, 1)
        .kafkaPorts(port)
        .brokerProperty("auto.create.topics.enable", "true");
    broker.afterPropertiesSet();
    Runtime.getRuntime().addShutdownHook(new Thread(broker::destroy));
    System.out.println("Kafka broker on " + broker.getBrokersAsString());
    Thread.currentThread().join();
  }
}
