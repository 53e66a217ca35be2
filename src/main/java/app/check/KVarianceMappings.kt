package app.check
