/*
 * Checks whether a project has the facet with id jst.ejb through the faceted project framework. A
 * closed project answers false, and so does a CoreException from the framework, so callers never
 * see that exception.
 */
package com.bea.workshop.wls.ejb.core.feature;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.wst.common.project.facet.core.FacetedProjectFramework;

/**
 * The EJB project facet.
 */
public final class EJBFacet {

    private static final String ID = "jst.ejb"; //$NON-NLS-1$

    private EJBFacet() {
    }

    /**
     * @return true when the project is open and has the EJB facet installed
     */
    public static boolean isInstalled(IProject project) {
        try {
            return project.isOpen() && FacetedProjectFramework.hasProjectFacet(project, ID);
        } catch (CoreException e) {
            return false;
        }
    }
}
