/*
 * Reads and writes a fixed set of settings in the project-scope preference node named by
 * QUALIFIER. readProperties returns one entry per key in KEYS. writeProperties takes such a map
 * back, then puts, removes and flushes so the change reaches the project's settings file. A map
 * read and written back unchanged leaves unset keys unset.
 */
package com.bea.workshop.wls.ejb.core;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ProjectScope;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.osgi.service.prefs.BackingStoreException;

/**
 * An EJB project's settings, kept in its project preferences. A null value means "use default".
 */
public final class EJBProjectProperties {

    private static final String QUALIFIER = "com.bea.workshop.wls.ejb.core"; //$NON-NLS-1$

    private static final String[] KEYS = { "ejbc.flags", "jarSettings.createTables", //$NON-NLS-1$ //$NON-NLS-2$
        "jarSettings.ejbClientJar", "jarSettings.beanClassRedeploy", "jarSettings.disableWarning" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

    private EJBProjectProperties() {
    }

    /**
     * @return every setting's key, mapped to its stored value or <code>null</code>
     */
    public static Map<String, String> readProperties(IProject project) {
        IEclipsePreferences node = new ProjectScope(project).getNode(QUALIFIER);
        Map<String, String> properties = new HashMap<String, String>();
        for (String key : KEYS) {
            // Absent keys map to null rather than being left out, so callers always see every key
            // in KEYS.
            properties.put(key, node.get(key, null));
        }
        return properties;
    }

    /**
     * Stores the non-null values and removes the keys whose value is null.
     */
    public static void writeProperties(IProject project, Map<String, String> properties) throws CoreException {
        IEclipsePreferences node = new ProjectScope(project).getNode(QUALIFIER);
        // Every key in the map is written, including keys outside KEYS, which readProperties will
        // then never return.
        for (Map.Entry<String, String> entry : properties.entrySet()) {
            if (entry.getValue() == null) {
                node.remove(entry.getKey());
            } else {
                node.put(entry.getKey(), entry.getValue());
            }
        }
        try {
            // A flush failure surfaces as a CoreException under the same qualifier; the node edits
            // made above are not undone.
            node.flush();
        } catch (BackingStoreException e) {
            throw new CoreException(new Status(IStatus.ERROR, QUALIFIER, e.getMessage(), e));
        }
    }
}
