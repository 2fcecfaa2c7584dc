/*
 * Base for JUnit 5 tests that, before each test, deploys every verticle a subclass lists and holds
 * the test until all deployments settle. Each deployment's callback completes or fails its own
 * future, and a join over those futures then completes or fails the test context with the first
 * failure's cause.
 */
package co.pridaro.testutils;

import io.vertx.core.CompositeFuture;
import io.vertx.core.Future;
import io.vertx.core.Verticle;
import io.vertx.core.Vertx;
import io.vertx.junit5.VertxExtension;
import io.vertx.junit5.VertxTestContext;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.extension.ExtendWith;

@ExtendWith(VertxExtension.class)
public abstract class VertxIntegrationTest {

    protected abstract List<Verticle> verticles();

    @BeforeEach
    public void setUp(Vertx vertx, VertxTestContext testContext) {
        List<Future> futures = new ArrayList<>();
        verticles().forEach(verticle -> {
            Future<Void> verticleDeployed = Future.future();
            futures.add(verticleDeployed);
            vertx.deployVerticle(verticle, result -> {
                if (result.succeeded()) {
                    verticleDeployed.complete();
                } else {
                    verticleDeployed.fail(result.cause());
                }
            });
        });

        // A join waits for every future even after one fails, so a failure is reported only once
        // all deployments have finished.
        CompositeFuture.join(futures).setHandler(allResult -> {
            if (allResult.succeeded()) {
                testContext.completeNow();
            } else {
                testContext.failNow(allResult.cause());
            }
        });
    }

}
