/*
 * Base for decorators that mark whole projects. Subclasses decide which projects qualify and which
 * image to show, and decorate applies that choice to any element that is or adapts to a project.
 */
package com.bea.workshop.common.ui.util;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.Adapters;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.IDecoration;
import org.eclipse.jface.viewers.ILightweightLabelDecorator;
import org.eclipse.jface.viewers.LabelProvider;

/**
 * Lightweight decorator that overlays getImageDescriptor() on the projects, or elements adapting to
 * one, for which shouldDoDecoration is true.
 */
public abstract class AbstractProjectLabelDecorator extends LabelProvider implements ILightweightLabelDecorator {

    public void decorate(Object element, IDecoration decoration) {
        // An element that neither is nor adapts to a project yields null and gets no overlay.
        IProject project = Adapters.adapt(element, IProject.class);
        if (project != null && shouldDoDecoration(project)) {
            // The single-argument addOverlay leaves the quadrant to the decoration's default.
            decoration.addOverlay(getImageDescriptor());
        }
    }

    public abstract boolean shouldDoDecoration(IProject project);

    protected abstract ImageDescriptor getImageDescriptor();
}
