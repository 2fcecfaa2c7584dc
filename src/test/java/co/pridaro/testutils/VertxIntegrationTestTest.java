/*
 * Tests VertxIntegrationTest by having it deploy a verticle that finishes starting late, then
 * checking that a test can already reach it. A second test runs setUp on a subclass whose
 * verticles include one that throws, and checks the reported cause and the deployments left.
 */
package co.pridaro.testutils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import io.vertx.core.AbstractVerticle;
import io.vertx.core.Promise;
import io.vertx.core.Verticle;
import io.vertx.core.Vertx;
import io.vertx.junit5.VertxTestContext;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class VertxIntegrationTestTest extends VertxIntegrationTest {

    // Slow to start, so a test that starts too early finds no consumer.
    static class SlowPing extends AbstractVerticle {
        @Override
        public void start(Promise<Void> started) {
            // The consumer is registered and start completed only after 100 ms, so a request
            // succeeds only if deployment was awaited.
            vertx.setTimer(100, timer -> {
                vertx.eventBus().consumer("ping", message -> message.reply("pong"));
                started.complete();
            });
        }
    }

    @Override
    protected List<Verticle> verticles() {
        return Arrays.asList(new SlowPing());
    }

    @Test
    void deployedVerticleAnswers(Vertx vertx, VertxTestContext testContext) {
        // Without the wait, this request would find no "ping" consumer and fail the context.
        vertx.eventBus().request("ping", "", testContext.succeeding(reply -> testContext.verify(() -> {
            assertEquals("pong", reply.body());
            testContext.completeNow();
        })));
    }

    @Test
    void failedVerticleFailsSetUpAfterTheRestDeploy(Vertx vertx) throws Exception {
        RuntimeException cause = new RuntimeException();
        VertxTestContext setUpContext = new VertxTestContext();
        // The subclass gets its own verticle list and reports into a separate context, not this
        // test's.
        new VertxIntegrationTest() {
            @Override
            protected List<Verticle> verticles() {
                return Arrays.asList(new SlowPing(), new AbstractVerticle() {
                    @Override
                    public void start() {
                        throw cause;
                    }
                });
            }
        }.setUp(vertx, setUpContext);

        // Waits up to five seconds, well past SlowPing's 100 ms start delay.
        setUpContext.awaitCompletion(5, TimeUnit.SECONDS);
        assertSame(cause, setUpContext.causeOfFailure());
        // The failing verticle leaves no deployment, so SlowPing stays deployed despite the
        // failure.
        assertEquals(2, vertx.deploymentIDs().size());
    }
}
