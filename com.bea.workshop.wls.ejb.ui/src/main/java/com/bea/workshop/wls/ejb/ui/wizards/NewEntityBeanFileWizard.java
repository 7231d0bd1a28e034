/*
 * Entity bean version of the shared new-EJB-file wizard. It supplies the entity title, the two
 * entity images and the file page that collects the bean's details.
 */
package com.bea.workshop.wls.ejb.ui.wizards;

import com.bea.workshop.wls.ejb.ui.EJBProjectUIPlugin;
import com.bea.workshop.wls.ejb.ui.common.wizards.NewEJBFileWizard;
import com.bea.workshop.wls.ejb.ui.common.wizards.NewEJBFileWizardPage;

import org.eclipse.jface.resource.ImageDescriptor;

/**
 * NewEntityBeanFileWizard implements the Entity Bean File Wizard
 */
public class NewEntityBeanFileWizard extends NewEJBFileWizard {

    public NewEntityBeanFileWizard() 
    {
        // The title goes to the base wizard, and the large page image comes from the plugin's
        // image registry key.
        super( EJBProjectUIPlugin.getResourceString( EJBProjectUIPlugin.MSG_ENTITY_TITLE ) );

        super.setDefaultPageImageDescriptor( 
            EJBProjectUIPlugin.getDefault().getImageDescriptor( EJBProjectUIPlugin.ENTITY_BEAN_WIZ_PAGE_IMAGE_KEY ) );
    }

    //--------------------------------------------------------------------------------
    // --------------------- NewEJBFileWizard Implementation --------------------------
    //--------------------------------------------------------------------------------

    @Override
    protected ImageDescriptor getDefaultImageDescriptor()
    {
        // Small wizard image for entity beans, looked up by its registry key.
        return EJBProjectUIPlugin.getDefault().getImageDescriptor( EJBProjectUIPlugin.ENTITY_BEAN_WIZ_IMAGE_KEY );		
    }

    /**
     * Builds the entity page with the page name FilePage, the current selection, the same title
     * string the constructor used and the entity description.
     */
    @Override
    public NewEJBFileWizardPage createFilePage() 
    {
        return new NewEntityBeanFileWizardPage( 
            "FilePage", 
            getSelection(), 
            EJBProjectUIPlugin.getResourceString( EJBProjectUIPlugin.MSG_ENTITY_TITLE ),
            EJBProjectUIPlugin.getResourceString( EJBProjectUIPlugin.MSG_ENTITY_DESCRIPTION ) );
    }
}
