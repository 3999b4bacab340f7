package app.listener;

/** Told by the KARTE SDK's modules (app.navigation.Navigable) about their routes. */
public interface NavigationListener {
}
