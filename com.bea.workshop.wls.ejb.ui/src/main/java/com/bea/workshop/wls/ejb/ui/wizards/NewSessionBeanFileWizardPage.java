/*
 * Session bean page of the new EJB file wizard. It adds no controls of its own and only gives the
 * base page the session annotations, the two allowed super types, a help context id and one fixed
 * template id.
 */
package com.bea.workshop.wls.ejb.ui.wizards;

import com.bea.workshop.common.informant.metadata.PotentialAnnotationRegistry;
import com.bea.workshop.wls.ejb.ui.EJBProjectUIPlugin;
import com.bea.workshop.wls.ejb.ui.common.wizards.NewEJBFileWizardPage;

import java.io.InputStream;
import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.viewers.IStructuredSelection;

/**
 * NewSessionBeanFileWizardPage implements the Session Bean File Wizard Page
 */
public class NewSessionBeanFileWizardPage extends NewEJBFileWizardPage {

    //------------------------------------------------------------------------------------
    // -------------------- NewEJBFileWizardPage  Implementation -------------------------
    //------------------------------------------------------------------------------------

    protected NewSessionBeanFileWizardPage(
        String pageName,
        IStructuredSelection selection,
        String pageTitle,
        String pageDescription
    ) {
        // The help context id is the plugin id followed by .new_weblogic_session_context.
        super(
                pageName,
                selection,
                pageTitle,
                pageDescription,
                EJBProjectUIPlugin.PLUGIN_ID + HELP_CONTEXT_ID);
    }

	@Override
	protected Map<String,String[]> getPotentialAnnotations() {
		// Session bean annotations from the shared registry instance.
		return PotentialAnnotationRegistry.get().getEJBSessionAnnotations();
	}

    protected String[] getSuperTypes() {
        // Hands the base page the shared static array itself, not a copy.
        return sessionSuperTypes; 
    }

    protected InputStream getInitialContents( IFile file ) {
        // Returns no stream of its own.
        return null;
    }

    protected String getTemplateId() 
    {
        // There is no option on this page, so every session bean uses this one template.
        return "com.bea.workshop.wls.ejb.core.filetemplate.newSessionBean";		
    }

    //--------------------------------------------------------------------
    // --------------------------- Constants ------------------------------
    //--------------------------------------------------------------------

    private static final String[] sessionSuperTypes = {
        "SessionBean", "GenericSessionBean"
    };

    /**
     * Appended to the plugin id in the constructor to form the full help context id.
     */
    private final static String HELP_CONTEXT_ID = ".new_weblogic_session_context";

}
