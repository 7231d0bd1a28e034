/*
 * Creates EJB projects by reusing the stock EJB project wizard, replacing its window title,
 * first-page texts, page image and faceted project template with this plugin's own. While facets
 * are being set up, getConfig adjusts the install data model that the base class returns. For the
 * EJB facet it turns off the client project and puts the config folder in src, and for the Java
 * facet it makes src the source folder. getPages leaves the EJB facet install page out of the page
 * list the wizard reports.
 */
package com.bea.workshop.wls.ejb.ui.wizards;

import com.bea.workshop.wls.ejb.ui.EJBProjectUIPlugin;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jst.ejb.ui.project.facet.EjbFacetInstallPage;
import org.eclipse.jst.ejb.ui.project.facet.EjbProjectWizard;
import org.eclipse.wst.common.frameworks.datamodel.IDataModel;
import org.eclipse.wst.common.project.facet.core.IFacetedProject;
import org.eclipse.wst.common.project.facet.core.IFacetedProjectTemplate;
import org.eclipse.wst.common.project.facet.core.IProjectFacetVersion;
import org.eclipse.wst.common.project.facet.core.ProjectFacetsManager;
import org.osgi.framework.Bundle;

/**
 * We implement the wizard as a subclass of the EJB Project Wizard.
 */
public class NewEJBProjectWizard extends EjbProjectWizard {

    /**
     * Fully qualified class name, for example
     * com.bea.workshop.wls.ejb.ui.wizards.NewEJBProjectWizard, used as the wizard id.
     */
    public static final String WIZARD_ID= NewEJBProjectWizard.class.getName();

    public NewEJBProjectWizard() {
        super();

        setWindowTitle( EJBProjectUIPlugin.getResourceString( EJBProjectUIPlugin.MSG_TITLE ) );
    }

    protected IWizardPage createFirstPage() 
    {
        // The base wizard builds and sets up the page; this method only swaps in this plugin's
        // title and description text.
        IWizardPage firstPage = super.createFirstPage();

        firstPage.setDescription( EJBProjectUIPlugin.getResourceString( EJBProjectUIPlugin.MSG_DESCRIPTION ) );

        firstPage.setTitle( EJBProjectUIPlugin.getResourceString( EJBProjectUIPlugin.MSG_PAGE_NAME ) );

        return firstPage;
    }

    public Object getConfig( final IProjectFacetVersion fv, final IFacetedProject.Action.Type type, final String pjname ) throws CoreException {
        final IDataModel dm = (IDataModel) super.getConfig( fv, type, pjname );

        final String id = fv.getProjectFacet().getId();

        // Only facet installs that have a data model are changed. Other action types, a null model
        // and facets other than the two below come back exactly as the base class built them.
        if( IFacetedProject.Action.Type.INSTALL.equals( type ) && dm != null ) {
            if( id.equals( "jst.ejb" ) ) {  //$NON-NLS-1$
                // Data model properties are addressed by their string names, which must match the
                // names the facet's data model defines.
                dm.setBooleanProperty( "IEjbFacetInstallDataModelProperties.CREATE_CLIENT", false );  //$NON-NLS-1$

                // Put the config folder into the source folder.
                dm.setProperty( "IJ2EEFacetInstallDataModelProperties.CONFIG_FOLDER", "src" );  //$NON-NLS-1$ //$NON-NLS-2$
            }
            else if( id.equals( "jst.java" ) ) {  //$NON-NLS-1$
                // Using the same src folder as the EJB config folder above puts the sources and
                // the configuration files in one folder.
                dm.setProperty( "IJavaFacetInstallDataModelProperties.SOURCE_FOLDER_NAME", "src" );  //$NON-NLS-1$ //$NON-NLS-2$
            }
        }

        return dm;
    }

    protected ImageDescriptor getDefaultPageImageDescriptor() {
        final Bundle bundle = Platform.getBundle( EJBProjectUIPlugin.PLUGIN_ID );
        // The path is relative to the root of this plugin's bundle.
        final URL url = bundle.getEntry( "icons/ejbproject_wiz.gif" ); //$NON-NLS-1$
        return ImageDescriptor.createFromURL( url );
    }

    protected IFacetedProjectTemplate getTemplate() {
        // The template is looked up by id in the facet framework and supplies the facets the new
        // project starts with.
        return ProjectFacetsManager.getTemplate("template.wlw.ejb");
    }

    /**
     * @return the wizard pages without the EJB facet install page
     */
    public IWizardPage[] getPages() {
        IWizardPage[] pages = super.getPages();
        List<IWizardPage> list = new ArrayList<IWizardPage>();
        for(IWizardPage page : pages) {
            // Every page of this type is skipped and all others keep their order, so the returned
            // array can be shorter than the base one.
            if (page instanceof EjbFacetInstallPage) continue;
            list.add(page);
        }
        return list.toArray(new IWizardPage[0]);
    }
}
