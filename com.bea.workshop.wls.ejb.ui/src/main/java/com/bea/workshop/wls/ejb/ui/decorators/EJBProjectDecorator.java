/*
 * Adds a label decoration image to projects that have the EJB facet installed; the base decorator
 * asks the check below before drawing the image supplied here.
 */
package com.bea.workshop.wls.ejb.ui.decorators;

import com.bea.workshop.common.ui.util.AbstractProjectLabelDecorator;
import com.bea.workshop.wls.ejb.core.feature.EJBFacet;
import com.bea.workshop.wls.ejb.ui.EJBProjectUIPlugin;

import org.eclipse.core.resources.IProject;
import org.eclipse.jface.resource.ImageDescriptor;

/**
 * Decorator for EJB projects.
 */
public final class EJBProjectDecorator
  extends AbstractProjectLabelDecorator
{
  /**
   * Decorates only when the EJB facet is installed on the project.
   */
  @Override
  public boolean shouldDoDecoration(IProject project)
  {
    return EJBFacet.isInstalled(project);
  }

  @Override
  protected ImageDescriptor getImageDescriptor()
  {
    return EJBProjectUIPlugin.getDefault().
      getImageDescriptor(EJBProjectUIPlugin.PROJECT_LABEL_DECORATOR_KEY);
  }
}
