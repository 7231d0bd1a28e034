/*
 * Holds one shared instance with a one-entry map for each bean kind. Each map goes from
 * CLASS_DECLARATION to the fully qualified annotation names that kind may carry on its class;
 * entity beans list two.
 */
package com.bea.workshop.common.informant.metadata;

import java.util.Collections;
import java.util.Map;

/**
 * The annotations that may stand on each kind of bean, keyed by where they stand. Only the
 * "CLASS_DECLARATION" entry is kept: the class-level annotations the bean templates write.
 */
public final class PotentialAnnotationRegistry {

    private static final PotentialAnnotationRegistry INSTANCE = new PotentialAnnotationRegistry();

    private static final String CLASS_DECLARATION = "CLASS_DECLARATION"; //$NON-NLS-1$

    /**
     * Built once with the instance; the getters return this same map and array on every call.
     */
    private final Map<String, String[]> _session = classAnnotations("weblogic.ejbgen.Session"); //$NON-NLS-1$

    private final Map<String, String[]> _message = classAnnotations("weblogic.ejbgen.MessageDriven"); //$NON-NLS-1$

    private final Map<String, String[]> _entity = classAnnotations("weblogic.ejbgen.Entity", //$NON-NLS-1$
        "weblogic.ejbgen.AutomaticKeyGeneration"); //$NON-NLS-1$

    private PotentialAnnotationRegistry() {
    }

    public static PotentialAnnotationRegistry get() {
        return INSTANCE;
    }

    public Map<String, String[]> getEJBSessionAnnotations() {
        return _session;
    }

    public Map<String, String[]> getEJBMessageAnnotations() {
        return _message;
    }

    public Map<String, String[]> getEJBEntityAnnotations() {
        return _entity;
    }

    /**
     * singletonMap gives a map that can't be changed, though it holds the varargs array as passed.
     */
    private static Map<String, String[]> classAnnotations(String... annotations) {
        return Collections.singletonMap(CLASS_DECLARATION, annotations);
    }
}
