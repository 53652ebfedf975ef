// Stand-in for the B4J runtime's Timer: raises Tick every interval ms on the FX thread while enabled.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import javafx.animation.Animation;
import javafx.animation.KeyFrame;
import javafx.animation.Timeline;
import javafx.util.Duration;

public class Timer extends AbsObjectWrapper<Timeline> {
	public void Initialize(BA ba, String eventName, long interval) {
		setEnabled(false);
		setEvents(ba, eventName);
		Timeline t = new Timeline(new KeyFrame(Duration.millis(interval), e -> raise("tick")));
		t.setCycleCount(Animation.INDEFINITE);
		setObject(t);
	}

	public void setEnabled(boolean enabled) {
		if (getObject() == null) return;
		if (enabled) getObject().play();
		else getObject().stop();
	}
}
