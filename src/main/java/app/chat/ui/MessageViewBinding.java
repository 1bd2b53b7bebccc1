package app.chat.ui;

/** A message view's binding, as MessageBinding holds it (no file reads a member of it). */
public class MessageViewBinding {
}
