package com.a2.prj1990.f.t.error;

import com.a2.prj1990.f.net.event.Event;
import com.a2.prj1990.f.net.event.EventType;
import java.util.ArrayList;
import java.util.List;

public class ErrorEvent extends Event {
    @Override
    public EventType getEventType() {
        return EventType.ERROR;
    }

    private ErrorCode code;
    /**
     * Never null, and always an ArrayList, the List class Kryo has registered, whatever list the
     * sender passed.
     */
    private ArrayList<String> arguments = new ArrayList<>();

    public List<String> getArguments() {
        return arguments;
    }

    public ErrorCode getCode() {
        return code;
    }

    public void setArguments(List<String> arguments) {
        this.arguments = new ArrayList<>(arguments);
    }

    public void setCode(ErrorCode code) {
        this.code = code;
    }
}
