package app.chat.batch;

/** Posted on the event bus when the input bar's voice button is tapped: the screen asks for the microphone. */
public class EmptyMarker {
}
