/*
 * Sensor-driven tank AI: runOnExecutor may start computing the world sensors on a background
 * executor. The next updateAi takes that result, or computes the sensors on the calling thread if
 * none was started. It then converts them to input values, asks calculate for an output, and
 * applies the output's direction and fire flag to the tank.
 */
package com.a2.prj1990.controller.tank.ai;

import com.a2.prj1990.board.EventList;
import com.a2.prj1990.ai.controller.MovableTank;
import com.a2.prj1990.f.y.e0.sensor.ValuesProvider;
import com.a2.prj1990.f.y.e0.sensor.WorldSensors;
import com.a2.prj1990.f.exception.BaseException;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

/**
 * An abstract AI that uses the world sensors to understand the surrounding world
 */
public abstract class SensorBasedAi extends AbstractTankAi {

    /**
     * Pending sensor computation started by runOnExecutor; null when none is outstanding.
     */
    private Future<WorldSensors> futureWorldSensors;

    public SensorBasedAi(MovableTank tankController, String aiId) {
        super(tankController, aiId);
        this.futureWorldSensors = null;
    }

    private WorldSensors getFromFutureOrCompute() {
        if (futureWorldSensors != null) {
            final Future<WorldSensors> future = futureWorldSensors;
            // Cleared before waiting, so each submitted result is used by at most one update.
            futureWorldSensors = null;

            try {
                return future.get();
            } catch (InterruptedException e) {
                // Restores the interrupt flag and falls through to the synchronous computation
                // below.
                Thread.currentThread().interrupt();
            } catch (ExecutionException e) {
                throw new BaseException("An unexpected error happened during the computation", e);
            }
        }

        return getEngine().getScm().computeSensors(getEntity());
    }

    @Override
    public void runOnExecutor(ExecutorService executor) {
        if (!isInActiveState()) {
            // Compute sensors only for active tanks
            return;
        }

        futureWorldSensors = executor.submit(() -> getEngine().getScm().computeSensors(getEntity()));
    }

    @Override
    protected final void updateAi(float delta, EventList buffer) {
        final WorldSensors worldSensors = getFromFutureOrCompute();
        final ValuesProvider valuesProvider = worldSensors.toInput();
        final AiOutput output = calculate(valuesProvider);

        getTankController().setDirection(output.toDirection());
        if (output.isFired()) {
            getTankController().fire();
        }
    }
}
