package axl.enums;

/** Keys of values that an ad service answers through getServiceValue. */
public enum ClippedWebServicesConstants {
}
