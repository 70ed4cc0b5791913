/*
 * Shows a time limit as mm:ss. It is set from the constructor value and replaced whenever a
 * SEPARATOR event carries a new limit.
 */
package com.a2.prj1990.client.widget.game;

import com.a2.prj1990.client.widget.BaseWidget2;
import com.a2.prj1990.client.widget.DisabledAwareLabel;
import com.a2.prj1990.client.GameManager;
import com.a2.prj1990.e.event.EventContext;
import com.a2.prj1990.e.event.EventHandler;
import com.a2.prj1990.f.net.event.EventType;
import com.a2.prj1990.f.t.game.SeparatorEvent;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import org.apache.commons.lang3.time.DurationFormatUtils;

public class TimeLimitLabel extends BaseWidget2 implements EventHandler {
    private final DisabledAwareLabel timeLabel;

    public TimeLimitLabel(float initialTime) {
        Skin skin = GameManager.current().getAssets().r("skin/ui.json", Skin.class);
        timeLabel = new DisabledAwareLabel("", skin);
        timeLabel.j2(1);
        timeLabel.l2(2.0f);
        getLayoutTable().y2(timeLabel);
        updateTime(initialTime);
    }

    private void updateTime(float time) {
        // The cast applies before the multiplication, so fractions are dropped: 65.7 becomes 65
        // and then 65000 ms, shown as 01:05. With no hour token, minutes keep counting past 59.
        long timeMillis = (long) time * 1000L;
        String timeString = DurationFormatUtils.formatDuration(timeMillis, "mm:ss");
        timeLabel.o2(timeString);
        // One color while time remains and another at zero or below.
        timeLabel.H(timeMillis > 0 ? Color.a : Color.A);
    }

    @Override
    public void handle(EventContext context) {
        if (context.getEventType() == EventType.SEPARATOR) {
            updateTime(((SeparatorEvent) context.getEvent()).getTimeLimit());
        }
    }
}
